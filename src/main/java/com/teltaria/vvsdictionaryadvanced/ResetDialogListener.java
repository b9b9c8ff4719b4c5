package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (activity.database != null && !activity.database.ready) {
            activity.database.closeDatabase();
        }
        if (activity.database == null)
            activity.database = new DatabaseHelper(
                    activity);

        activity.database.closeDatabase();
        activity.database.clear();
        DatabaseHelper.setFlag(activity, true, 0);
        DatabaseHelper.setFlag(activity, true, 1);
        try {
            activity.database.copyDatabase();
        } catch (Exception e) {
        }
        activity.fillList(0, "", true);
    }
}
