/*
 * Click handler that opens the market through the activity's launchMarket and then dismisses the
 * dialog it was built with.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.AlertDialog;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    MarketClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.launchMarket(null);
        dialog.dismiss();
    }
}
