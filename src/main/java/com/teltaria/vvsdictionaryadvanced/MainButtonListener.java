/*
 * Click listener that swaps the translation direction by calling the activity's toggleDirection.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class MainButtonListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleDirection();
    }
}
