/*
 * Click handler that clears the main activity's search box by setting its text to the empty
 * string.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
