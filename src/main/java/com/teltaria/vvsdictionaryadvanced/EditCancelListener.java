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
        activity.searchQuery = editText.getText().toString();
        activity.fillList(1, activity.searchQuery, false);
        activity.currentMode =  1;
    }
}
