/*
 * Robolectric test of the schema upgrade on start: a version-1 dic table without a direction
 * column is written by hand at the app's database path, then MainActivity is started and the
 * upgraded file is inspected.
 */
package com.teltaria.vvsdictionaryadvanced;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void olderDatabaseGetsDirectionColumnAndVersionTwoOnStart() {
        // Plain string concatenation, so getDatabaseDirectory must return a path ending in a
        // separator.
        String path = new DatabaseHelper(RuntimeEnvironment.getApplication()).getDatabaseDirectory() + "dic.db";
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE dic (fword TEXT, transc TEXT, translate TEXT,"
                + " fav INTEGER DEFAULT 0, changed INTEGER DEFAULT 0)");
        // Two Latin and two Cyrillic words, one of each starting with a capital.
        String[] words = {"zebra", "Apple", "дом", "Яблоко"};
        for (String word : words) {
            old.execSQL("INSERT INTO dic (fword, transc, translate) VALUES (?, '', 'x')", new Object[] {word});
        }
        old.setVersion(1);
        old.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView1);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        // The starting English list shows only the Latin words, sorted, so the upgrade gave the
        // Cyrillic ones another direction.
        assertEquals(Arrays.asList("Apple", "zebra"), shown);

        SQLiteDatabase stored = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, stored.getVersion());
        stored.close();
        DatabaseHelper helper = new DatabaseHelper(activity);
        helper.openDatabase(true);
        // Expected direction per word: 0 for the Latin words, 1 for the Cyrillic ones.
        int[] directions = {0, 0, 1, 1};
        for (int i = 0; i < words.length; i++) {
            Cursor row = helper.queryWordDetails(words[i]);
            // The cursor is read without moveToFirst, so queryWordDetails must return it already
            // on its row; column 3 holds the direction.
            assertEquals(words[i], directions[i], row.getInt(3));
            row.close();
        }
    }
}
