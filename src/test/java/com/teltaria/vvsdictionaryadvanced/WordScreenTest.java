/*
 * Opens the Word screen the way MainActivity does, by clicking a list row and building Word from
 * the intent that click started. It then checks the screen's text, links, speech, favourite star,
 * edit round trip and ad banner, and the EditWord screen. The static englishTts and russianTts
 * engines and proLevel persist across activities, so the @After hook clears them. main keeps the
 * MainActivity controller so that tests can destroy it and observe what happens to the engines.
 */
package com.teltaria.vvsdictionaryadvanced;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordScreenTest {
    /**
     * Set by openWord; a later call replaces it, so destroy() reaches only the latest
     * MainActivity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetStatics() {
        Word.englishTts = null;
        Word.russianTts = null;
        MainActivity.proLevel = null;
    }

    private Word openWord(String word, boolean swapDirection) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        idle();
        // Swap flips the translation direction, so the list then holds words such as кошка.
        if (swapDirection) {
            a.findViewById(R.id.swap).performClick();
            idle();
        }
        ListView list = a.findViewById(R.id.listView1);
        // The clicked position is the word's index in wordList, and the id passed is 0.
        list.performItemClick(null, a.wordList.indexOf(word), 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        Word w = Robolectric.buildActivity(Word.class, intent).setup().get();
        idle();
        return w;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowTextToSpeech initEngine(TextToSpeech tts, int status) {
        ShadowTextToSpeech s = shadowOf(tts);
        // Calls the listener the engine was built with, which simulates the engine becoming ready
        // with the given status.
        s.getOnInitListener().onInit(status);
        return s;
    }

    @Test
    public void wordScreenShowsWordTranscriptionAndPhraseLinks() {
        Word w = openWord("go", false);
        assertEquals("go", w.wordView.getText().toString());
        // A word with a transcription shows it, while goose has none and its transcription view is
        // gone.
        assertEquals(View.VISIBLE, w.translitView.getVisibility());
        assertEquals("[ɡəʊ]", w.translitView.getText().toString());
        Spanned text = (Spanned) w.definitionView.getText();
        assertTrue(text.toString().startsWith("1) идти, ходить\n(v) go on ="));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        // Each link's URL must equal the text it covers, so tapping a phrase passes exactly that
        // phrase on.
        for (URLSpan link : links) {
            String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertEquals(shown, link.getURL());
        }
        assertEquals("go on", links[0].getURL());
        assertEquals("go away", links[1].getURL());
        // Home in the toolbar finishes the screen.
        assertTrue(w.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(w.isFinishing());

        Word noTranscription = openWord("goose", false);
        assertEquals(View.GONE, noTranscription.translitView.getVisibility());
    }

    @Test
    public void speechUsesOneEngineForTheWordLanguageAndTheOtherForPhrases() {
        // Both locales are registered so that setting the language succeeds on each engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ru", "RU"));
        Word w = openWord("go", false);
        assertTrue(w.onOptionsItemSelected(new RoboMenuItem(R.id.Tts_word)));
        TextToSpeech english = Word.englishTts;
        // The first speech creates only the engine for the word's language; the Russian one is not
        // created until a phrase is tapped.
        assertNull(Word.russianTts);
        ShadowTextToSpeech englishShadow = initEngine(english, TextToSpeech.SUCCESS);
        assertEquals("go", englishShadow.getLastSpokenText());
        assertEquals(Locale.US, englishShadow.getCurrentLanguage());
        // A tap on the word reuses the existing English engine and speaks again, which makes two
        // utterances.
        w.wordView.performClick();
        assertSame(english, Word.englishTts);
        assertEquals(2, englishShadow.getSpokenTextList().size());

        // Robolectric's legacy text layout maps a tap to the line start, or on the last line to
        // its end, so the definition is cut to end with the link.
        TextView definition = w.definitionView;
        Spanned full = (Spanned) definition.getText();
        URLSpan link = full.getSpans(0, full.length(), URLSpan.class)[1];
        definition.setText(full.subSequence(0, full.getSpanEnd(link)));
        Layout layout = definition.getLayout();
        int end = definition.getText().length();
        // The +1 puts the touch just inside the line that holds the text's end, rather than on its
        // top edge.
        int y = layout.getLineTop(layout.getLineForOffset(end)) + 1 + definition.getTotalPaddingTop();
        float x = layout.getPrimaryHorizontal(end) + definition.getTotalPaddingLeft();
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
        // The movement method handles the up event over the link, which speaks the phrase with the
        // Russian engine.
        assertTrue(definition.getMovementMethod().onTouchEvent(definition, (Spannable) definition.getText(), up));
        ShadowTextToSpeech russianShadow = initEngine(Word.russianTts, TextToSpeech.SUCCESS);
        assertEquals(link.getURL(), russianShadow.getLastSpokenText());
        assertEquals(new Locale("ru", "RU"), russianShadow.getCurrentLanguage());

        // Destroying MainActivity shuts down both engines and clears the statics.
        main.destroy();
        assertTrue(englishShadow.isShutdown());
        assertTrue(russianShadow.isShutdown());
        assertNull(Word.englishTts);
        assertNull(Word.russianTts);
    }

    @Test
    public void russianWordWithMissingLanguageOrFailedEngineShowsItsMessage() {
        Word w = openWord("кошка", true);
        w.wordView.performClick();
        assertNull(Word.englishTts);
        // Russian is not registered in this test, so even after a successful init the missing
        // language shows TtsError2 and nothing is spoken.
        ShadowTextToSpeech russian = initEngine(Word.russianTts, TextToSpeech.SUCCESS);
        assertEquals(w.getString(R.string.TtsError2), ShadowToast.getTextOfLatestToast());
        assertNull(russian.getLastSpokenText());

        main.destroy();
        // With the engines cleared by destroy, Tts_word creates a new Russian engine, and an ERROR
        // init shows TtsError.
        w.onOptionsItemSelected(new RoboMenuItem(R.id.Tts_word));
        initEngine(Word.russianTts, TextToSpeech.ERROR);
        assertEquals(w.getString(R.string.TtsError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starTogglesFavouriteInDatabaseIconAndMessage() {
        Word w = openWord("go", false);
        Toolbar toolbar = w.findViewById(R.id.my_awesome_toolbar);
        // The first press sets column 2 of the word's details row to 1, with the ...dp2 icon and
        // the added message; the second press resets it to 0, with the other icon and the removal
        // message.
        for (int fav = 1; fav >= 0; fav--) {
            assertTrue(w.onOptionsItemSelected(new RoboMenuItem(R.id.Favor)));
            DatabaseHelper db = new DatabaseHelper(w);
            db.openDatabase(false);
            Cursor c = db.queryWordDetails("go");
            assertEquals(fav, c.getInt(2));
            c.close();
            assertEquals(fav == 1 ? R.drawable.ic_favorite_outline_black_48dp2 : R.drawable.ic_favorite_outline_black_48dp,
                    shadowOf(toolbar.getMenu().findItem(R.id.Favor).getIcon()).getCreatedFromResId());
            assertEquals(w.getString(fav == 1 ? R.string.added_to_favorites : R.string.remove_from_favorites),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void editOpensEditWordAndItsResultUpdatesDatabaseAndScreen() {
        Word w = openWord("go", false);
        assertTrue(w.onOptionsItemSelected(new RoboMenuItem(R.id.Edit)));
        ShadowActivity.IntentForResult sent = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(EditWord.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals("[ɡəʊ]", sent.intent.getStringExtra("pronun"));
        // The result renames go to went, empties the transcription and holds a single (v) phrase,
        // so exactly one link remains.
        Intent result = new Intent().putExtra("word", "went").putExtra("pronun", "")
                .putExtra("translate", "1) ушёл\n2) (v) went on = продолжал")
                .putExtra("src_word", "go").putExtra("direction", 0).putExtra("position", 0);
        shadowOf(w).receiveResult(sent.intent, Activity.RESULT_OK, result);
        DatabaseHelper db = new DatabaseHelper(w);
        db.openDatabase(false);
        // The old key is gone, and the new row holds the translation in column 0.
        assertNull(db.queryWordDetails("go"));
        Cursor c = db.queryWordDetails("went");
        assertEquals("1) ушёл\n2) (v) went on = продолжал", c.getString(0));
        c.close();
        assertEquals("went", w.wordView.getText().toString());
        assertEquals(View.GONE, w.translitView.getVisibility());
        Spanned text = (Spanned) w.definitionView.getText();
        assertTrue(text.toString().startsWith("1) ушёл"));
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
    }

    @Test
    public void nonProUsersGetTheAdBannerAndProUsersDoNot() {
        Word w = openWord("go", false);
        LinearLayout ads = w.findViewById(R.id.advLayout);
        // For non-pro users advLayout holds exactly one child, an AdView; with proLevel 1 it stays
        // empty.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        MainActivity.proLevel = 1;
        Word pro = openWord("go", false);
        assertEquals(0, ((LinearLayout) pro.findViewById(R.id.advLayout)).getChildCount());
    }

    @Test
    public void editWordShowsTheWordAndAppliesOrDiscardsOnBack() {
        Word w = openWord("go", false);
        w.onOptionsItemSelected(new RoboMenuItem(R.id.Edit));
        Intent sent = shadowOf(w).getNextStartedActivity();
        EditWord edit = Robolectric.buildActivity(EditWord.class, sent).setup().get();
        assertEquals("go", edit.wordEdit.getText().toString());
        assertEquals("[ɡəʊ]", ((TextView) edit.findViewById(R.id.edit_pronun)).getText().toString());
        assertTrue(((TextView) edit.findViewById(R.id.edit_translate)).getText().toString().contains("go away"));
        edit.wordEdit.setText("gone");
        edit.findViewById(R.id.edit_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("gone", result.getStringExtra("word"));
        assertEquals("[ɡəʊ]", result.getStringExtra("pronun"));
        // The translation comes back unchanged, and the source word, direction and position are
        // passed through with the result.
        assertEquals(sent.getStringExtra("translate"), result.getStringExtra("translate"));
        assertEquals("go", result.getStringExtra("src_word"));
        assertEquals(0, result.getIntExtra("direction", -1));
        assertEquals(0, result.getIntExtra("position", -1));
        assertTrue(edit.isFinishing());

        // Back asks whether to keep the changes: the positive button finishes with RESULT_OK and
        // the negative with RESULT_CANCELED, and both close the editor.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            EditWord back = Robolectric.buildActivity(EditWord.class, sent).setup().get();
            back.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
            assertTrue(back.isFinishing());
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    shadowOf(back).getResultCode());
        }
    }
}
