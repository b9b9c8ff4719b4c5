/*
 * Dialog button handler for Registration messages. When finishOnClick is true, a press closes the
 * screen; otherwise only the dialog closes.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class RegistrationDialogListener implements DialogInterface.OnClickListener {
    final Registration registration;
    final boolean finishOnClick;

    RegistrationDialogListener(Registration registration, boolean finishOnClick) {
        this.registration = registration;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        if (finishOnClick) {
            registration.finish();
        }
    }
}
