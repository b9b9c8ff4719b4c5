/*
 * On the dialog button it is attached to, saves the typed text as the activity's lastSearch,
 * reloads words in mode 1 with false as the last argument, and records position 1. EditOkListener
 * passes true instead.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;
import android.widget.EditText;

class EditCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText editText;

    EditCancelListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        activity.lastSearch = editText.getText().toString();
        activity.loadWords(1, activity.lastSearch, false);
        activity.currentPosition =  1;
    }
}
