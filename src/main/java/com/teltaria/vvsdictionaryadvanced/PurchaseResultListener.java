/*
 * Inventory callback that ends ProPurchaseFlow: it maps the query to a result code for the flow's
 * callback and sets MainActivity.proLevel. A failure gives -1 with level 0, and an owned pro item
 * gives 1 with level 1. The billing client is disposed in both of those cases.
 */
package com.teltaria.vvsdictionaryadvanced;

import com.teltaria.vvsdictionaryadvanced.billing.BillingResult;
import com.teltaria.vvsdictionaryadvanced.billing.Inventory;
import com.teltaria.vvsdictionaryadvanced.billing.InventoryListener;

class PurchaseResultListener implements InventoryListener {
    final ProPurchaseFlow owner;

    PurchaseResultListener(ProPurchaseFlow owner) {
        this.owner = owner;
    }

    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        // Do we have the premium upgrade?
        try {
            if (result.isFailure())
            {
                if (owner.callback != null) owner.callback.onResult(-1);
                MainActivity.proLevel = 0;
                owner.billingClient.dispose();
                return;
            } else {
                if (inventory.hasPurchase("english_dictionary_pro")) {
                    MainActivity.proLevel = 1;
                    owner.billingClient.dispose();
                    if (owner.callback != null) owner.callback.onResult(1);
                    return;
                }
            }
            // Reached on a successful query without the purchase: it reports 0 and leaves proLevel
            // and the client untouched.
            if (owner.callback != null) owner.callback.onResult(0);
        }
        catch(Exception e) {
            // Errors are ignored.
        }
    }
}
