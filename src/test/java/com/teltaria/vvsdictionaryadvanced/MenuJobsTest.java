/*
 * Drives MainActivity's options menu, long-press menu, back dialog, ad banner and account result
 * under Robolectric, and checks the database rows, list rows, dialogs, toasts and started intents
 * that each job leaves behind. Every test starts a fresh activity with start(), which runs setup()
 * and then idles the main looper so posted work has run before the assertions. The @Before hook
 * makes paused AsyncTasks run on the calling thread, so a background job started by a click has
 * finished once idle() returns. Tests that change the static proLevel or userName rely on the
 * @After hook to put them back, because those statics outlive a single activity.
 */
package com.teltaria.vvsdictionaryadvanced;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Captured when the test instance is built, before the test body runs, so restoreStatics can
     * undo the change that accountChosenForRequest13ReplacesUserName makes to the static userName.
     */
    private final String userName = MainActivity.userName;

    @Before
    public void runTasksInline() {
        // Replaces the AsyncTask executor with one that runs each task at once on the caller's
        // thread, so background results only wait for the main looper, which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreStatics() {
        // Tests that set proLevel to 1 would otherwise leave pro mode on for later tests in the
        // same JVM, and the non-pro assertions expect it to be null.
        MainActivity.proLevel = null;
        MainActivity.userName = userName;
    }

    /**
     * Runs every task queued on the paused main looper; without this, posted UI updates and
     * AsyncTask completions never reach the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Builds a separate helper from the activity's context and opens it with false, so assertions
     * read the database apart from the activity's own helper.
     */
    private static DatabaseHelper db(Activity a) {
        DatabaseHelper h = new DatabaseHelper(a);
        h.openDatabase(false);
        return h;
    }

    private static WordData read(Activity a, String word) {
        WordData wd = new WordData();
        // Returns null when readWord finds no row, which lets tests assert that a word is gone
        // with assertNull.
        return db(a).readWord(word, wd) ? wd : null;
    }

    private static List<String> rows(MainActivity a) {
        ListView list = a.findViewById(R.id.listView1);
        List<String> r = new ArrayList<>();
        // Reads the adapter rather than the child views, so rows that are off screen are included
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) r.add((String) list.getAdapter().getItem(i));
        return r;
    }

    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Calls onOptionsItemSelected directly with a fake item that carries only the id, so no menu
     * has to be inflated or shown.
     */
    private static void menu(MainActivity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, then idles so the confirmed job's
     * posted results are applied.
     */
    private static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The next started activity, past the storage permission requests of import and export. */
    private static Intent started(Activity a) {
        Intent i;
        // Skips the permission-request intents that import and export start first; a null ends the
        // loop, so callers can assert that nothing else was started.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static void assertStarts(Activity a, Class<?> c) {
        assertEquals(c.getName(), started(a).getComponent().getClassName());
    }

    private static void assertOpensStore(Activity a) {
        Intent i = started(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://search?q=pub:Sample Publisher", i.getDataString());
    }

    /** Writes name to Downloads, opens Menu Import and loads the file by name through the chooser. */
    private static Dialog importFile(MainActivity a, String name, String xml) throws Exception {
        // The file is written before the chooser opens so that the chooser can find it by name; an
        // existing file of that name is overwritten.
        Files.write(new File(downloads(), name).toPath(), xml.getBytes(StandardCharsets.UTF_8));
        menu(a, R.id.importWords);
        // The import chooser is a plain Dialog rather than an AlertDialog, so it is fetched
        // through ShadowDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.fileName)).setText(name);
        d.findViewById(R.id.fileSaveLoad).performClick();
        // Loading runs as a task, and idling delivers its toast and the list reload.
        idle();
        return d;
    }

    @Test
    public void editFromLongPressMenuUpdatesDatabaseRowAndListRow() {
        MainActivity a = start();
        ListView list = a.findViewById(R.id.listView1);
        // populateItems lays out the ListView's children, so getChildAt(pos) returns a real row
        // view for the long-click callback.
        shadowOf(list).populateItems();
        int pos = rows(a).indexOf("cat");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
        // Item 1 of the long-press menu opens EditWord, and the started intent must carry the
        // word's current fields and its list position.
        shadowOf(dialog()).clickOnItem(1);
        Intent edit = started(a);
        assertEquals(EditWord.class.getName(), edit.getComponent().getClassName());
        assertEquals("cat", edit.getStringExtra("word"));
        assertEquals("[kæt]", edit.getStringExtra("pronun"));
        assertEquals("кошка, кот", edit.getStringExtra("translate"));
        assertEquals(pos, edit.getIntExtra("position", -1));
        EditWord e = Robolectric.buildActivity(EditWord.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.edit_word)).setText("kitten");
        ((EditText) e.findViewById(R.id.edit_translate)).setText("kitty");
        e.findViewById(R.id.edit_apply).performClick();
        // The EditWord result is fed back by hand because Robolectric does not route results
        // between activities; the row at the same position must then show the new word, and the
        // old key must be gone.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals("kitten", rows(a).get(pos));
        assertNull(read(a, "cat"));
        assertEquals("kitty", read(a, "kitten").translate);
    }

    @Test
    public void aboutShowsVersionWithBuyRowForNonProAndSubscriptionRowForPro() {
        MainActivity a = start();
        menu(a, R.id.about);
        AlertDialog d = dialog();
        assertEquals("Version 1.0", ((TextView) d.findViewById(R.id.version)).getText().toString());
        // With proLevel null only the buy row shows, and the buy button both starts Registration
        // and dismisses the dialog.
        assertEquals(View.GONE, d.findViewById(R.id.subs_button_row).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.buy_button_row).getVisibility());
        d.findViewById(R.id.buy_button).performClick();
        assertStarts(a, Registration.class);
        assertFalse(d.isShowing());

        // The second opening of About must reflect proLevel 1, which is set after the activity
        // started: PRO appears in the version line, and the subscription row replaces the buy row.
        MainActivity.proLevel = 1;
        menu(a, R.id.about);
        d = dialog();
        assertEquals("Version 1.0 PRO", ((TextView) d.findViewById(R.id.version)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.buy_button_row).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.subs_button_row).getVisibility());
        d.findViewById(R.id.subscribe_button).performClick();
        assertOpensStore(a);
    }

    @Test
    public void verbsTableShowsVerbsPageAndPrintHandsItToPrintService() throws Exception {
        MainActivity a = start();
        menu(a, R.id.verbsTable);
        Verbs v = Robolectric.buildActivity(Verbs.class, started(a)).setup().get();
        WebView web = v.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/verbs.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset proves that verbs.html exists, which the loaded URL alone does not.
        v.getAssets().open("verbs.html").close();
        // There is no PrintManager log before the click, so the single entry afterwards comes from
        // this print action.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").isEmpty());
        assertTrue(v.onOptionsItemSelected(new RoboMenuItem(R.id.action_print)));
        // Robolectric has no print service (nor ShadowPrintManager): PrintManager.print() logs so.
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
    }

    @Test
    public void importLoadsXmlChosenInDownloadsAndReloadsList() throws Exception {
        MainActivity a = start();
        Dialog d = importFile(a, "words.xml", "<words><w><f>cat</f><p>[k]</p><t>kot</t><d>0</d></w>"
                + "<w><f>ant</f><p/><t>muravei</t><d>0</d></w></words>");
        // The chooser's title is the path of the Downloads folder it lists.
        assertEquals(downloads().getAbsolutePath(), shadowOf(d).getTitle());
        SpinnerAdapter filters = ((android.widget.Spinner) d.findViewById(R.id.fileFilter)).getAdapter();
        // The filter spinner offers exactly three entries, in this order, with .xml first.
        assertEquals(Arrays.asList(".xml", "*.*", ".txt"),
                Arrays.asList(filters.getItem(0), filters.getItem(1), filters.getItem(2)));
        assertEquals(3, filters.getCount());
        // After a load the chooser closes, and the toast reports the number of w elements read,
        // here 2, together with the file's path.
        assertFalse(d.isShowing());
        assertEquals("2 words processed, file " + new File(downloads(), "words.xml"),
                ShadowToast.getTextOfLatestToast());
        assertEquals("kot", read(a, "cat").translate);
        assertEquals("[k]", read(a, "cat").pronun);
        assertEquals("muravei", read(a, "ant").translate);
        // The test expects the reloaded list to put the new ant before apple in the first two
        // rows.
        assertEquals(Arrays.asList("ant", "apple"), rows(a).subList(0, 2));
    }

    @Test
    public void importOfNonNumericDirectionStoresWordWithDirectionZero() throws Exception {
        MainActivity a = start();
        importFile(a, "bad.xml", "<words><w><f>dom</f><t>house</t><d>1</d></w>"
                + "<w><f>ant</f><t>muravei</t><d>x</d></w></words>");
        // The d element becomes the word's position: 1 is kept, and x falls back to 0 instead of
        // the word being rejected, so the word still appears in the list.
        assertEquals(1, read(a, "dom").position);
        assertEquals(0, read(a, "ant").position);
        assertTrue(rows(a).contains("ant"));
    }

    @Test
    public void exportWritesChangedWordsToDownloadsAndOffersShareChooser() throws Exception {
        MainActivity a = start();
        // Only words flagged as changed are exported, so flagging cat alone yields one w element
        // and a count of 1.
        db(a).setChangedFlag("cat", 1);
        menu(a, R.id.exportWords);
        File out = new File(downloads(), "vvs_dictionary.xml");
        // The export file appears only after the confirmation dialog is accepted.
        assertFalse(out.exists());
        confirm();
        String xml = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<words><w><f>cat</f><p>"));
        assertTrue(xml, xml.endsWith("<d>0</d></w></words>"));
        assertEquals("1 words processed, file " + out, ShadowToast.getTextOfLatestToast());
        // The export ends with a share chooser that wraps an ACTION_SEND whose stream is a file
        // URI for the written file.
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(out), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A file that can't be written (a folder stands at its path) counts no word and isn't offered.
        assertTrue(out.delete() && new File(out, "x").mkdirs());
        menu(a, R.id.exportWords);
        confirm();
        assertEquals("0 words processed, file " + out, ShadowToast.getTextOfLatestToast());
        // After the failed write no intent is started at all, not even the share chooser.
        assertNull(started(a));
    }

    @Test
    public void markAllUneditedClearsChangedFlagsAndRefreshesChangedList() {
        MainActivity a = start();
        DatabaseHelper h = db(a);
        h.setChangedFlag("cat", 1);
        h.setChangedFlag("dog", 1);
        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        idle();
        assertEquals(Arrays.asList("cat", "dog"), rows(a));
        menu(a, R.id.markAllUnedit);
        confirm();
        // Confirming clears every changed flag in the database, and the visible list of changed
        // words empties with it.
        assertTrue(rows(a).isEmpty());
        assertEquals(0, db(a).queryChangedWords().getCount());
    }

    @Test
    public void cleanDatabaseRestoresAssetDatabaseAndDropsIndexes() throws Exception {
        MainActivity a = start();
        // A snapshot of the starting list, compared after the clean to show that the asset
        // database came back.
        List<String> original = rows(a);
        WordData wd = new WordData();
        wd.word = "ant";
        wd.pronun = "";
        wd.translate = "muravei";
        DatabaseHelper h = db(a);
        h.insertWord(wd);
        File index1 = new File(h.getDatabaseDirectory(), "1index.txt");
        // The clean must delete index files such as 1index.txt in the database folder; the file's
        // content does not matter.
        Files.write(index1.toPath(), "stale\n".getBytes(StandardCharsets.UTF_8));
        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        idle();
        assertTrue(rows(a).contains("ant"));
        menu(a, R.id.cleanDatabase);
        confirm();
        assertEquals(original, rows(a));
        assertNull(read(a, "ant"));
        assertFalse(index1.exists());
        // A copy that fails (a folder stands at the database's path) shows its error.
        File dbFile = new File(h.getDatabaseDirectory(), "dic.db");
        assertTrue(dbFile.delete() && new File(dbFile, "x").mkdirs());
        menu(a, R.id.cleanDatabase);
        confirm();
        assertEquals("Error: " + dbFile + " (Is a directory)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitDialogWhoseItemsExitOrOpenStore() {
        MainActivity a = start();
        a.onBackPressed();
        // Item 0 of the exit dialog finishes the activity, while item 2 opens the store and leaves
        // the activity running; item 2 is checked on a second fresh activity because the first one
        // is already finishing.
        shadowOf(dialog()).clickOnItem(0);
        assertTrue(a.isFinishing());
        MainActivity b = start();
        b.onBackPressed();
        shadowOf(dialog()).clickOnItem(2);
        assertOpensStore(b);
        assertFalse(b.isFinishing());
    }

    @Test
    public void unpaidStartShowsGoProButtonUntilAdBannerLoadsAndProLevelSkipsBoth() {
        // create() only: setup() idles the main looper, which would deliver the loaded ad at once.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        View goPro = a.findViewById(R.id.go_pro_button_2);
        LinearLayout ads = a.findViewById(R.id.advLayout);
        // Before the ad loads, the go-pro button shows and the AdView sits hidden as the first
        // child of advLayout.
        assertEquals(View.VISIBLE, goPro.getVisibility());
        assertSame(a.adView, ads.getChildAt(0));
        assertEquals(View.GONE, a.adView.getVisibility());
        goPro.performClick();
        assertStarts(a, Registration.class);
        // Idling delivers the ad load, which swaps the two: the button hides and the banner shows.
        idle();
        assertEquals(View.GONE, goPro.getVisibility());
        assertEquals(View.VISIBLE, a.adView.getVisibility());

        // With proLevel set before start, the go-pro button stays gone and no ad view is added to
        // advLayout.
        MainActivity.proLevel = 1;
        MainActivity pro = start();
        assertEquals(View.GONE, pro.findViewById(R.id.go_pro_button_2).getVisibility());
        assertEquals(0, ((LinearLayout) pro.findViewById(R.id.advLayout)).getChildCount());
    }

    @Test
    public void accountChosenForRequest13ReplacesUserName() {
        MainActivity a = start();
        // Request code 13 with an authAccount extra replaces the static userName, and
        // restoreStatics puts the captured value back afterwards.
        a.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("authAccount", "reader@example.org"));
        assertEquals("reader@example.org", MainActivity.userName);
    }
}
