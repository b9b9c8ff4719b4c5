/*
 * Click handler on the Registration screen that starts billing setup through initBilling.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class RegistrationButtonListener implements View.OnClickListener {
    final Registration registration;

    RegistrationButtonListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View arg0) {
        registration.initBilling();
    }
}
