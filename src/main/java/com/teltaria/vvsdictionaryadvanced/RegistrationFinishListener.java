/*
 * Click handler that closes the Registration screen by calling finish on it.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class RegistrationFinishListener implements View.OnClickListener {
    final Registration registration;

    RegistrationFinishListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View arg0) {
        registration.finish();
    }
}
