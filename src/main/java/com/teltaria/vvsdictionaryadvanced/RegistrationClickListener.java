/*
 * Click handler that opens the Registration screen and then dismisses the dialog it was built
 * with. It takes the intent's context from the table layout and starts the screen through the
 * activity.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;

class RegistrationClickListener implements View.OnClickListener {
    final MainActivity activity;
    final TableLayout  layout;
    final AlertDialog dialog;

    RegistrationClickListener(MainActivity activity, TableLayout layout,
            AlertDialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(layout.getContext(),
                com.teltaria.vvsdictionaryadvanced.Registration.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
