/*
 * Handles a dialog click by index: 0 finishes the activity, 2 opens the market through
 * launchMarket, and any other value, including 1, does nothing.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class MainDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.finish();
                break;
            case 2:
                activity.launchMarket(null);
                break;
            default:
                break;
        }
    }
}
