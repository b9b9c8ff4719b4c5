/*
 * Text watcher for a MyEditText that caps the text at 20 characters. It shows the clear drawable
 * on the right only while the field holds text, and the left drawable stays in place at all times.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthTextWatcher implements TextWatcher {

    final MyEditText editText;
    final Drawable clearDrawable;
    final Drawable leftDrawable;

    MaxLengthTextWatcher(MyEditText editText, Drawable clearDrawable,
            Drawable leftDrawable) {
        this.editText = editText;
        this.clearDrawable = clearDrawable;
        this.leftDrawable = leftDrawable;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null)
            return;
        int length = editable.length();
        int MAX_LENGTH =  20;

        if (length > MAX_LENGTH) {
            // Replacing the text runs this watcher again, and the second pass sees exactly 20
            // characters and stops. Pasting 25 characters keeps the first 20, with the cursor
            // after them.
            editText.setText(editable.subSequence(0, MAX_LENGTH));
            editText.setSelection(MAX_LENGTH);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Drawable rightDrawable;
        String text = editText.getText().toString();
        // This reads the field's current text, not the CharSequence argument, to decide whether
        // the clear icon is shown.
        if (text.equals("")) {
            rightDrawable = null;
        } else {
            rightDrawable = clearDrawable;
        }
        editText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }
}
