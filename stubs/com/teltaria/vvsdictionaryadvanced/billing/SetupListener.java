/* Stand-in for the billing service's set-up callback (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
