package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class RefillDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RefillDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (activity.database == null)
            activity.database = new DatabaseHelper(
                    activity);

        if (!activity.database.ready) {
            activity.database.open(false);
        }

        new FillAdapterTask(activity, 5, null,
                activity.database,
                null, false, activity.direction)
                .execute();

        if (activity.currentMode == 3) {
            activity.refreshSelectedList();
        }
    }
}
