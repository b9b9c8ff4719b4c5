/*
 * Stand-in for the in-app billing helper, which can't be had here. It always answers unpaid:
 * set-up succeeds, the inventory holds no purchase, and a purchase flow finishes with a failure.
 * Its own product list has one price, $1.99 (PRICE), given for each product id whose details are
 * asked for. The key it is given is not read.
 */
package com.teltaria.vvsdictionaryadvanced.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ConfigLoader {
    static final String PRICE = "$1.99";

    public ConfigLoader(Context context, String key) {
    }

    public void setTestMode(boolean testMode) {
    }

    public void setPurchaseCheckListener(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(BillingResult.OK));
    }

    public void queryInventory(boolean querySkuDetails, List skus, InventoryListener listener) {
        Inventory inventory = new Inventory();
        if (querySkuDetails) {
            for (Object sku : skus) {
                inventory.skuDetails.put((String) sku, new SkuDetails(PRICE));
            }
        }
        listener.onInventoryLoaded(new BillingResult(BillingResult.OK), inventory);
    }

    public void startSetup(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        listener.onPurchaseFinished(new BillingResult(BillingResult.ERROR), null);
    }

    /** No purchase flow is ever pending, so no result is handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
