/* Stand-in for the billing service's purchase callback (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
