/*
 * Click listener whose handler does nothing, for clicks that should have no effect.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(MainActivity activity) {

    }

    @Override
    public void onClick(View arg0) {
        // Do nothing.
    }
}
