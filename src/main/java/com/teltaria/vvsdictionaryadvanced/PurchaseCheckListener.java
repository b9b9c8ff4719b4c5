/*
 * Setup callback for the Registration screen. On failure it shows the purchase error with false as
 * the second showMessage argument. A null billingHelper shows the same error with true instead.
 * Otherwise it queries the inventory for the pro item through billingHelper, and
 * PurchaseQueryListener handles the result.
 */
package com.teltaria.vvsdictionaryadvanced;

import com.teltaria.vvsdictionaryadvanced.billing.BillingResult;
import com.teltaria.vvsdictionaryadvanced.billing.SetupListener;

import java.util.ArrayList;
import java.util.List;

class PurchaseCheckListener implements SetupListener {

    final Registration registration;

    PurchaseCheckListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            registration.showMessage(R.string.purchase_error, false, null);

            return;
        }

        if (registration.billingHelper == null) {
            registration.showMessage(R.string.purchase_error, true, null);
            return;
        }

        List additionalSkuList = new ArrayList();
        additionalSkuList.add("english_dictionary_pro");

        registration.billingHelper.queryInventory(true, additionalSkuList, new PurchaseQueryListener(this));
    }
}
