/* Stand-in for the billing service's inventory callback (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public interface InventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
