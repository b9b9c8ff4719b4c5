/*
 * Dialog button handler that makes sure the activity has an open database helper. It then starts a
 * FillAdapterTask in mode 5 with no list view, which clears the changed flags.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class RefillDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RefillDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (activity.dbHelper == null)
            activity.dbHelper = new DatabaseHelper(
                    activity);

        if (!activity.dbHelper.isOpen) {
            activity.dbHelper.openDatabase(false);
        }

        new FillAdapterTask(activity, 5, null,
                activity.dbHelper,
                null, false, activity.direction)
                .execute();

        // reloadWords is called right after the task is started, not after it finishes, and only
        // when drawer position 3 is current.
        if (activity.currentPosition == 3) {
            activity.reloadWords();
        }
    }
}
