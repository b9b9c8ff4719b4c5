/*
 * Dialog key listener that dismisses the dialog on the Back key and reports the event as consumed;
 * all other keys return false and get normal handling.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(MainActivity activity) {

    }

    @Override
    public boolean onKey(DialogInterface dialog,
            int keyCode, KeyEvent event) {
        if(keyCode==android.view.KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        } else {
            return false; // pass on to be processed as normal
        }

    }
}
