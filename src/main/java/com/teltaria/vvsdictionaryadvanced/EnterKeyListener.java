package com.teltaria.vvsdictionaryadvanced;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener that reports an Enter key-down event as handled, which consumes it.
 * Actions that arrive without a key event, and all other keys, return false.
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    EnterKeyListener(com.teltaria.vvsdictionaryadvanced.MyEditText editText) {

    }

    @Override
    public synchronized boolean onEditorAction(TextView v,
            int actionId, KeyEvent event) {
        boolean handled = false;
        if (event != null) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                handled = true;
            }
        }
        return handled;
    }
}
