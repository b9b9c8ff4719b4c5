/*
 * Cancel handler for a Registration dialog that closes the screen when finishOnCancel is true;
 * otherwise the dialog simply cancels.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class RegistrationCancelListener implements DialogInterface.OnCancelListener {
    final Registration registration;
    final boolean finishOnCancel;

    RegistrationCancelListener(Registration registration, boolean finishOnCancel) {
        this.registration = registration;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (finishOnCancel) {
            registration.finish();
        }
    }
}
