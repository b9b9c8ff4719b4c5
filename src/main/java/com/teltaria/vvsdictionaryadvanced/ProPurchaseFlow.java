/*
 * First step of the pro-status check. When billing setup fails, it reports -1 to the callback and
 * disposes the billing client. When setup succeeds, it queries the inventory for the single pro
 * item and hands the answer to PurchaseResultListener. That listener reads the callback and client
 * back from this object.
 */
package com.teltaria.vvsdictionaryadvanced;

import com.teltaria.vvsdictionaryadvanced.billing.BillingResult;
import com.teltaria.vvsdictionaryadvanced.billing.ConfigLoader;
import com.teltaria.vvsdictionaryadvanced.billing.SetupListener;

import java.util.ArrayList;
import java.util.List;

final class ProPurchaseFlow implements SetupListener {

    final ResultCallback callback;
    final ConfigLoader billingClient;

    ProPurchaseFlow(ResultCallback callback, ConfigLoader billingClient) {
        this.callback = callback;
        this.billingClient = billingClient;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // Setup failed: report and release the helper.
        if (!result.isSuccess()) {
            if (callback != null) callback.onResult(-1);
            billingClient.dispose();
            return;
        }

        List additionalSkuList = new ArrayList();
        additionalSkuList.add("english_dictionary_pro");
        billingClient.queryInventory(false,
                additionalSkuList, new PurchaseResultListener(this));
    }
}
