/*
 * Restores the dictionary from assets. It closes the database, deletes its files, sets the changed
 * flag for indices 0 and 1, copies the database back from assets and reloads the list in mode 0.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;
import android.widget.Toast;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (activity.dbHelper != null && !activity.dbHelper.isOpen) {
            activity.dbHelper.closeDatabase();
        }
        if (activity.dbHelper == null)
            activity.dbHelper = new DatabaseHelper(
                    activity);

        activity.dbHelper.closeDatabase();
        activity.dbHelper.deleteDatabaseFiles();
        DatabaseHelper.setWasChanged(activity, true, 0);
        DatabaseHelper.setWasChanged(activity, true, 1);
        try {
            activity.dbHelper.copyDatabaseFromAssets();
        } catch (Exception e) {
            Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        activity.loadWords(0, "", true);
    }
}
