/* Stand-in for the billing service's inventory (see ConfigLoader): the user owns nothing and no price is known. */
package com.teltaria.vvsdictionaryadvanced.billing;

public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
