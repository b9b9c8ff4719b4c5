/*
 * Purchase callback for the Registration screen. A failed purchase shows error 1. A completed
 * purchase of the pro item sets MainActivity.proLevel to 1 and shows the success message only if
 * its payload equals the Base64 encoding of a fixed string; otherwise it shows error 2. A
 * successful result for any other item does nothing.
 */
package com.teltaria.vvsdictionaryadvanced;

import com.teltaria.vvsdictionaryadvanced.billing.Base64Codec;
import com.teltaria.vvsdictionaryadvanced.billing.BillingResult;
import com.teltaria.vvsdictionaryadvanced.billing.Purchase;
import com.teltaria.vvsdictionaryadvanced.billing.PurchaseListener;

class PurchaseResponseListener implements PurchaseListener {
    final Registration registration;

    PurchaseResponseListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            // Handle error
            registration.showMessage(R.string.purchase_error, false, "Error 1");
            return;
        } else if (purchase.getSku().equals("english_dictionary_pro")) {
            // Check payload
            if (purchase.getPayload().equals(Base64Codec.encode("VvsEnglishDictionary".getBytes()))) {
                // Update your UI
                MainActivity.proLevel = 1;
                // Passing true here differs from the error paths, which pass false.
                registration.showMessage(R.string.OkPro, true, registration.getString(R.string.Ok));
            } else {
                registration.showMessage(R.string.purchase_error, false, "Error 2");
            }
            return;
        }

    }
}
