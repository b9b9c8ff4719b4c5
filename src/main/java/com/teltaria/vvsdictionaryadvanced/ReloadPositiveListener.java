/*
 * Confirm handler that starts a DictionaryLoadTask in mode 0 with a null path, whereas
 * PathSelectListener passes a chosen file in mode 1.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class ReloadPositiveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReloadPositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        new DictionaryLoadTask(activity, 0, null).execute();
    }
}
