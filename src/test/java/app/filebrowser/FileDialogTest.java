/*
 * Robolectric tests of the file browser dialog in load and save modes, run against the Downloads
 * folder seeded with two subfolders and five files. Async tasks run inline and the main looper is
 * drained after each action, so listings are complete when read. The import menu item opens the
 * load dialog; the save test builds a FileDialog directly and collects the chosen path through a
 * list-backed callback.
 */
package app.filebrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.teltaria.vvsdictionaryadvanced.MainActivity;
import com.teltaria.vvsdictionaryadvanced.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileDialogTest {
    private MainActivity activity;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        // Runs every AsyncTask on the calling thread, so file listings finish before the next
        // step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new File(downloads, "alpha").mkdirs();
        new File(downloads, "beta").mkdirs();
        // alpha/inner.txt can only be created because alpha was made above; createNewFile does not
        // make parent folders.
        for (String name : new String[] {"words.xml", "Upper.XML", "notes.txt", "alpha/inner.txt", "readme"}) {
            new File(downloads, name).createNewFile();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The import dialog is whichever dialog was shown most recently once the looper is idle.
     */
    private Dialog openImportDialog() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.importWords));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> names(Dialog dialog) {
        ListView list = dialog.findViewById(R.id.fileList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((FileEntry) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /**
     * Finds the row by its listed name, so tests do not depend on positions that shift with the
     * filter.
     */
    private static void tap(Dialog dialog, String name) {
        int position = names(dialog).indexOf(name);
        ((ListView) dialog.findViewById(R.id.fileList)).performItemClick(null, position, position);
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * The title holds the absolute path of the folder being shown.
     */
    private static String title(Dialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static EditText fileName(Dialog dialog) {
        return dialog.findViewById(R.id.fileName);
    }

    @Test
    public void listsParentFoldersAndFilteredFilesAndOpensFolders() {
        Dialog dialog = openImportDialog();
        assertEquals(downloads.getAbsolutePath(), title(dialog));
        // The new-folder button is hidden when loading.
        assertEquals(View.GONE, dialog.findViewById(R.id.newFolder).getVisibility());
        // Default filter: the parent entry first, then folders, then only .xml files, matched
        // regardless of case since Upper.XML is listed; folders precede files, as by plain
        // character order Upper.XML would sort before alpha.
        assertEquals(Arrays.asList("../", "alpha", "beta", "Upper.XML", "words.xml"), names(dialog));
        Spinner filter = dialog.findViewById(R.id.fileFilter);
        // Position 1 lists every file, including readme, which has no extension; false skips the
        // selection animation.
        filter.setSelection(1, false);
        idle();
        assertEquals(Arrays.asList("../", "alpha", "beta", "Upper.XML", "notes.txt", "readme", "words.xml"),
                names(dialog));
        filter.setSelection(2, false);
        idle();
        // Position 2 keeps only .txt files; folders and the parent entry stay listed under each of
        // the three filters.
        assertEquals(Arrays.asList("../", "alpha", "beta", "notes.txt"), names(dialog));
        tap(dialog, "alpha");
        // Tapping a folder opens it: title and listing switch to alpha.
        assertEquals(new File(downloads, "alpha").getAbsolutePath(), title(dialog));
        assertEquals(Arrays.asList("../", "inner.txt"), names(dialog));
        tap(dialog, "inner.txt");
        // Tapping a file copies its name into the name box.
        assertEquals("inner.txt", fileName(dialog).getText().toString());
        tap(dialog, "../");
        // ../ returns to the parent, where the .txt filter still applies.
        assertEquals(downloads.getAbsolutePath(), title(dialog));
        assertEquals(Arrays.asList("../", "alpha", "beta", "notes.txt"), names(dialog));
    }

    @Test
    public void loadButtonChecksTheNameAndCancelClosesWithoutImport() {
        Dialog dialog = openImportDialog();
        // Loading with an empty name box shows an information alert instead of closing.
        click(dialog, R.id.fileSaveLoad);
        AlertDialog information = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(information.isShowing());
        assertEquals(activity.getString(R.string.fileNameFirstMessage), shadowOf(information).getMessage());
        tap(dialog, "words.xml");
        click(dialog, R.id.fileSaveLoad);
        // With a file chosen, load closes the dialog and the toast ends with the file's absolute
        // path.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(new File(downloads, "words.xml").getAbsolutePath()));

        dialog = openImportDialog();
        fileName(dialog).setText("missing.xml");
        click(dialog, R.id.fileSaveLoad);
        // A name that does not exist gives a missingFile toast and keeps the dialog open.
        assertEquals(activity.getString(R.string.missingFile), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Counting toasts first shows that cancel closes without any import toast.
        int toasts = ShadowToast.shownToastCount();
        click(dialog, R.id.fileCancel);
        assertFalse(dialog.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void saveModeShowsDefaultNameAndCreatesNewFolder() {
        List<String> selected = new ArrayList<>();
        new FileDialog(activity, DialogMode.SAVE, selected::add, new String[] {".xml", "*.*", ".txt"},
                downloads, "default.xml").show();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("default.xml", fileName(dialog).getText().toString());
        // Runs the new-folder prompt twice with the same name: the first creates gamma and reports
        // success, the second finds it already there and reports an error, with the same listing
        // both times.
        for (int message : new int[] {R.string.folderCreationOk, R.string.folderCreationError}) {
            click(dialog, R.id.newFolder);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(prompt).getView()).setText("gamma");
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("../", "alpha", "beta", "gamma", "Upper.XML", "words.xml"), names(dialog));
        }
        assertTrue(new File(downloads, "gamma").isDirectory());
        // Save does not need the file to exist: the callback receives the absolute path of
        // default.xml in Downloads exactly once, and the dialog closes.
        click(dialog, R.id.fileSaveLoad);
        assertEquals(Arrays.asList(new File(downloads, "default.xml").getAbsolutePath()), selected);
        assertFalse(dialog.isShowing());
    }
}
