/*
 * Makes the right-hand compound drawable of a MyEditText act as a clear button: lifting a finger
 * over it empties the text and leaves only the left drawable. It always returns false, so the
 * field still handles the touch itself.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class ClearButtonTouchListener implements View.OnTouchListener {

    final MyEditText editText;
    final Drawable clearDrawable;
    final Drawable leftDrawable;

    ClearButtonTouchListener(MyEditText editText, Drawable clearDrawable,
            Drawable leftDrawable) {
        this.editText = editText;
        this.clearDrawable = clearDrawable;
        this.leftDrawable = leftDrawable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editText.getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The hit zone is a strip the width of clearDrawable, just inside the right padding. For
        // example, width 400, padding 10 and an icon 32 wide give x > 358.
        if (event.getX() > editText.getWidth()
                - editText.getPaddingRight()
                - clearDrawable.getIntrinsicWidth()) {
            editText.setText("");
            editText.setCompoundDrawables(leftDrawable, null, null, null);
        }
        return false;
    }
}
