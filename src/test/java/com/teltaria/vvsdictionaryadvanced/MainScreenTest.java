/*
 * Robolectric tests of the main dictionary screen as it starts with its on-device database.
 * Background tasks run inline and the main looper is drained after each action, so assertions see
 * the finished state. Helpers read the list adapter, drive clicks, long presses and menu dialogs,
 * and open a separate DatabaseHelper to set or read favourite and changed flags. Tests cover
 * direction switching, the drawer lists, search, the word menu, adding words through the editor
 * and the cached word index file.
 */
package com.teltaria.vvsdictionaryadvanced;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected English list, in case-insensitive alphabetical order: Book falls between Apple pie
     * and cat, Window between water and zebra.
     */
    static final List<String> ENGLISH = asList("apple", "Apple pie", "Book", "cat", "dog", "go",
            "good", "goose", "house", "run", "see", "take", "water", "Window", "zebra");
    static final List<String> RUSSIAN = asList("бежать", "вода", "дом", "зебра", "идти", "книга",
            "кошка", "окно", "собака", "яблоко");

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Reads rows through the adapter, so it sees what the list shows, including filtered or
     * searched results.
     */
    static List<String> words(MainActivity a) {
        ListAdapter adapter = a.wordListView.getAdapter();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add(adapter.getItem(i).toString());
        }
        return list;
    }

    static void click(ListView list, int i) {
        // A real row view is built so listeners that read the clicked view get one.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    static ShadowAlertDialog longPress(MainActivity a, String word) {
        ListView l = a.wordListView;
        int i = words(a).indexOf(word);
        // Calls the listener directly with a built row view, since WordLongClickListener takes its
        // dialog context from that view; the menu is then the latest alert dialog.
        l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(i, null, l), i, i);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    static AlertDialog menuDialog(MainActivity a, int id, String text) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null leaves the edit box as the activity filled it, which the search test uses to check
        // the remembered query.
        if (text != null) {
            ((EditText) shadowOf(d).getView()).setText(text);
        }
        return d;
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    /** Lets the drawer animation finish: time passes, then one frame is drawn. */
    static void frame(MainActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(9, 9, Config.ARGB_8888)));
        idle();
    }

    static void assertFlags(MainActivity a, int src, int dst) {
        // Compares the resource ids the two flag drawables were created from.
        assertEquals(src, shadowOf(((ImageView) a.findViewById(R.id.img_src)).getDrawable())
                .getCreatedFromResId());
        assertEquals(dst, shadowOf(((ImageView) a.findViewById(R.id.img_dst)).getDrawable())
                .getCreatedFromResId());
    }

    static DatabaseHelper db() {
        DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Callers must close the helper themselves.
        h.openDatabase(false);
        return h;
    }

    /** -1: the word is not stored. */
    static int favourite(String word) {
        DatabaseHelper h = db();
        Cursor c = h.queryWordDetails(word);
        // Column 2 of the detail row is the favourite flag, 1 or 0.
        int fav = c == null ? -1 : c.getInt(2);
        h.close();
        return fav;
    }

    static List<String> changedWords() {
        DatabaseHelper h = db();
        Cursor c = h.queryChangedWords();
        List<String> list = new ArrayList<>();
        while (c.moveToNext()) {
            // Column 0 of each changed-word row is the word.
            list.add(c.getString(0));
        }
        h.close();
        return list;
    }

    @Test
    public void firstStartCopiesDictionaryListsSortedWordsAndCachesTheIndex() throws Exception {
        MainActivity a = start();
        assertEquals(ENGLISH, words(a));
        assertFlags(a, R.drawable.flag_great_britain, R.drawable.flag_russia);
        String dir = new DatabaseHelper(a).getDatabaseDirectory();
        assertTrue(new File(dir + "dic.db").exists());
        // The index cache file holds the shown words one per line, in the same order.
        assertEquals(ENGLISH, Files.readAllLines(new File(dir + "0index.txt").toPath()));
        // Default true, so the check fails if the flag was never written; a later word change sets
        // it true.
        assertFalse(a.getSharedPreferences("params", 0).getBoolean("wasChanges0", true));
    }

    @Test
    public void swapButtonAndFlagsSwitchDirectionWhichIsRestoredOnNextStart() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity a = controller.get();
        // Swapping loads the Russian list, swaps the flags, retitles the screen and checks drawer
        // row 1.
        a.swapButton.performClick();
        idle();
        assertEquals(RUSSIAN, words(a));
        assertFlags(a, R.drawable.flag_russia, R.drawable.flag_great_britain);
        assertEquals("Russian – English", a.getTitle().toString());
        ListView drawerList = a.findViewById(R.id.left_drawer);
        assertEquals(1, drawerList.getCheckedItemPosition());
        // The source flag goes back to English and drawer row 0; the target flag then switches to
        // Russian again, the state a fresh start restores.
        a.findViewById(R.id.img_src).performClick();
        idle();
        assertEquals(ENGLISH, words(a));
        assertEquals(0, drawerList.getCheckedItemPosition());
        a.findViewById(R.id.img_dst).performClick();
        idle();
        controller.pause().stop().destroy();

        MainActivity b = start();
        assertEquals(RUSSIAN, words(b));
        assertFlags(b, R.drawable.flag_russia, R.drawable.flag_great_britain);
        assertEquals("Russian – English", b.getTitle().toString());
    }

    @Test
    public void drawerOpensFromToolbarChoosesListsAndBackClosesIt() {
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Toolbar toolbar = a.findViewById(R.id.my_awesome_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every image button child of the toolbar, which includes the drawer's
            // navigation icon.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frame(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Flags are set through a separate helper; each drawer row then reloads its list from the
        // database.
        DatabaseHelper h = db();
        h.setFavorite("cat", 1);
        h.setChangedFlag("dog", 1);
        h.close();
        ListView rows = a.findViewById(R.id.left_drawer);
        // Drawer rows: 0 English, 1 Russian, 2 favourites, 3 changed words.
        click(rows, 2);
        assertEquals(asList("cat"), words(a));
        click(rows, 3);
        assertEquals(asList("dog"), words(a));
        click(rows, 1);
        assertEquals(RUSSIAN, words(a));
        click(rows, 0);
        assertEquals(ENGLISH, words(a));

        // false opens without animation, so no frame is needed before pressing back.
        drawer.openDrawer(GravityCompat.START, false);
        int shown = ShadowDialog.getShownDialogs().size();
        a.onBackPressed();
        frame(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back only closes the drawer; no dialog is shown.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void searchBoxMovesToFirstMatchCutsLongTextAndIsClearedByIconAndButton() {
        MainActivity a = start();
        EditText box = a.searchEdit;
        box.setText("WIN");
        // Matching ignores case: WIN selects Window, index 13 in ENGLISH.
        assertEquals(ENGLISH.indexOf("Window"), a.wordListView.getSelectedItemPosition());
        box.setText("abcdefghijklmnopqrstuvwxyz");
        // Text longer than 20 characters is cut to its first 20.
        assertEquals("abcdefghijklmnopqrst", box.getText().toString());
        // Slot 2 is the right-hand compound drawable, the clear icon shown while the box has text.
        assertNotNull(box.getCompoundDrawables()[2]);
        long t = SystemClock.uptimeMillis();
        // A lift one pixel inside the right edge lands on the clear icon, empties the box and
        // hides the icon.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
        box.setText("cat");
        a.findViewById(R.id.button1).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void tappingAWordOpensTheWordScreenWithItsDetails() {
        MainActivity a = start();
        click(a.wordListView, ENGLISH.indexOf("good"));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Word.class.getName(), intent.getComponent().getClassName());
        // isFavor defaults to true and Direction to -1, so missing extras fail.
        assertEquals("хороший, добрый", intent.getStringExtra("Translate"));
        assertEquals("[ɡʊd]", intent.getStringExtra("Transc"));
        assertFalse(intent.getBooleanExtra("isFavor", true));
        assertEquals(0, intent.getIntExtra("Direction", -1));
        // Opening a word also writes it into the search box.
        assertEquals("good", a.searchEdit.getText().toString());
        Word w = Robolectric.buildActivity(Word.class, intent).setup().get();
        assertEquals("good", ((TextView) w.findViewById(R.id.word)).getText().toString());
    }

    @Test
    public void longPressMenuOpensEditsDeletesAndTogglesFavouriteAndChangedFlags() {
        MainActivity a = start();
        ShadowAlertDialog menu = longPress(a, "cat");
        // On the English list the menu is ChooseItem1; item 0 opens the word, item 1 the editor.
        assertArrayEquals(a.getResources().getStringArray(R.array.ChooseItem1), menu.getItems());
        menu.clickOnItem(0);
        assertEquals("cat", shadowOf(a).getNextStartedActivity().getStringExtra("Word"));
        longPress(a, "cat").clickOnItem(1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditWord.class.getName(), edit.getComponent().getClassName());
        assertEquals("кошка, кот", edit.getStringExtra("translate"));
        // Position is cat's index in ENGLISH: apple 0, Apple pie 1, Book 2, cat 3.
        assertEquals(3, edit.getIntExtra("position", -1));
        longPress(a, "cat").clickOnItem(3);
        // Item 3 here marks a favourite and keeps the row.
        assertEquals(1, favourite("cat"));
        assertTrue(words(a).contains("cat"));
        longPress(a, "dog").clickOnItem(2);
        assertFalse(words(a).contains("dog"));
        // Item 2 deletes: the row goes and the database no longer holds the word, hence -1.
        assertEquals(-1, favourite("dog"));

        ListView rows = a.findViewById(R.id.left_drawer);
        click(rows, 2);
        menu = longPress(a, "cat");
        // On the favourites list the menu is ChooseItem2; item 3 unmarks cat and drops its row,
        // leaving the list empty.
        assertArrayEquals(a.getResources().getStringArray(R.array.ChooseItem2), menu.getItems());
        menu.clickOnItem(3);
        assertEquals(asList(), words(a));
        assertEquals(0, favourite("cat"));

        DatabaseHelper h = db();
        h.setChangedFlag("see", 1);
        h.close();
        click(rows, 3);
        menu = longPress(a, "see");
        // On the changed-words list the menu is ChooseItem3; item 3 clears the flag, so the list
        // and the stored changed words become empty.
        assertArrayEquals(a.getResources().getStringArray(R.array.ChooseItem3), menu.getItems());
        menu.clickOnItem(3);
        assertEquals(asList(), words(a));
        assertEquals(asList(), changedWords());
    }

    @Test
    public void searchDialogSearchesTranslationsOrWordsAndCancelRestoresTheList() {
        MainActivity a = start();
        // The positive button searches translations: хорош matches only good.
        press(menuDialog(a, R.id.search, "хорош"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList("good"), words(a));
        AlertDialog d = menuDialog(a, R.id.search, null);
        assertEquals("хорош", ((EditText) shadowOf(d).getView()).getText().toString());
        ((EditText) shadowOf(d).getView()).setText("goo");
        press(d, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button searches the words themselves: goo gives good and goose but not go.
        assertEquals(asList("good", "goose"), words(a));
        press(menuDialog(a, R.id.search, null), AlertDialog.BUTTON_NEGATIVE);
        // The negative button restores the full English list.
        assertEquals(ENGLISH, words(a));
        d = menuDialog(a, R.id.search, null);
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(d.isShowing());
    }

    @Test
    public void addWordShowsAnExistingWordAndInsertsANewOneFromTheEditor() {
        MainActivity a = start();
        press(menuDialog(a, R.id.newWord, "cat"), AlertDialog.BUTTON_POSITIVE);
        // An existing word is not added again: it goes into the search box and an alert says it is
        // present.
        assertEquals("cat", a.searchEdit.getText().toString());
        assertEquals(a.getString(R.string.add_words_is_present),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        press(menuDialog(a, R.id.newWord, "zebu"), AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(EditWord.class.getName(), intent.getComponent().getClassName());
        assertEquals("zebu", intent.getStringExtra("word"));
        EditWord editor = Robolectric.buildActivity(EditWord.class, intent).setup().get();
        editor.translateEdit.setText("зебу");
        editor.findViewById(R.id.edit_apply).performClick();
        // The editor's result is fed back as if returned for the same intent.
        shadowOf(a).receiveResult(intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        idle();
        // zebu lands at index 15, after zebra, is stored as changed, and wasChanges0 becomes true.
        assertEquals("zebu", words(a).get(ENGLISH.size()));
        assertEquals(asList("zebu"), changedWords());
        assertTrue(a.getSharedPreferences("params", 0).getBoolean("wasChanges0", false));
    }

    static void swapTwice(MainActivity a) {
        // Two swaps return to English and make the activity load the list again.
        for (int i = 0; i < 2; i++) {
            a.swapButton.performClick();
            idle();
        }
    }

    @Test
    public void wordIndexCacheIsReusedUntilAChangeMarksItStale() throws Exception {
        MainActivity a = start();
        File index = new File(new DatabaseHelper(a).getDatabaseDirectory() + "0index.txt");
        // The cache is overwritten with two words, so a reload that reads it shows only these.
        Files.write(index.toPath(), "apple\ncat\n".getBytes());
        swapTwice(a);
        assertEquals(asList("apple", "cat"), words(a));
        // After deleting cat, the next reload ignores the hand-written cache, reads the database
        // and rewrites the file with the full list minus cat.
        longPress(a, "cat").clickOnItem(2);
        swapTwice(a);
        List<String> expected = new ArrayList<>(ENGLISH);
        expected.remove("cat");
        assertEquals(expected, words(a));
        assertEquals(expected, Files.readAllLines(index.toPath()));
    }
}
