/*
 * Dialog button handler that reloads the list in mode 0 with the activity's last search text and
 * sets currentPosition to 0.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReloadDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadWords(0, activity.lastSearch, true);
        activity.currentPosition = 0;
    }
}
