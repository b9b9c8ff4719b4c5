package com.teltaria.vvsdictionaryadvanced;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed text moves the word list to the first word that starts with it, ignoring case. Text that
 * code sets while suppressSearch is true is ignored.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.suppressSearch || null == activity.wordList) {
            return;
        }
        String prefix = editable.toString().toLowerCase();
        for (int i = 0; i < activity.wordList.size(); i++) {
            if (activity.wordList.get(i).toString().toLowerCase().startsWith(prefix)) {
                activity.wordListView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
