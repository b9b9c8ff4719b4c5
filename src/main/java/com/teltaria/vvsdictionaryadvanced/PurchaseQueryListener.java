/*
 * Inventory callback for the Registration screen. If the pro item is already owned, it closes the
 * screen. Otherwise it loads the footer web view with the regular footer text, with its |price|
 * marker replaced by the item's price.
 */
package com.teltaria.vvsdictionaryadvanced;

import com.teltaria.vvsdictionaryadvanced.billing.BillingResult;
import com.teltaria.vvsdictionaryadvanced.billing.Inventory;
import com.teltaria.vvsdictionaryadvanced.billing.InventoryListener;
import com.teltaria.vvsdictionaryadvanced.billing.SkuDetails;

class PurchaseQueryListener implements InventoryListener {

    final PurchaseCheckListener owner;

    PurchaseQueryListener(PurchaseCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        // Check for error
        if (owner.registration.billingHelper == null) {
            // Error
            owner.registration.showMessage(R.string.purchase_error, true, null);
            return;
        }

        // A failed query returns without a message and leaves the footer as it was.
        if (result.isFailure()) {
            return;
        }

        SkuDetails skuDetails = inventory.getSkuDetails("english_dictionary_pro");
        String price = "";
        if (skuDetails != null) {
            price = skuDetails.getPrice();
        }
        // Missing details and a null price both give an empty string, so replace never receives
        // null, which would throw.
        if (price == null) price = "";
        if (inventory.hasPurchase("english_dictionary_pro")) {
            owner.registration.finish();
            return;
        } else {
            String footer = owner.registration.getString(R.string.footer_regular)
                    .replace("|price|", price);
            owner.registration.footerWebView.loadData(footer, "text/html; charset=UTF-8", null);
        }
        return;
    }
}
