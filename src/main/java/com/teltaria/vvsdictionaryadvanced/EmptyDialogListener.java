/*
 * Dialog button listener with an empty handler, so pressing its button only triggers the dialog's
 * default dismissal.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    EmptyDialogListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
