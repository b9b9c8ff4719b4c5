/* Stand-in for the billing service's inventory (see ConfigLoader): the user owns nothing; it holds the details that were asked for. */
package com.teltaria.vvsdictionaryadvanced.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
