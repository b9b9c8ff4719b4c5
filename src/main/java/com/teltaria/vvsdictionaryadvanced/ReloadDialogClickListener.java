package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReloadDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fillList(0, activity.searchQuery, true);
        activity.currentMode = 0;
    }
}
