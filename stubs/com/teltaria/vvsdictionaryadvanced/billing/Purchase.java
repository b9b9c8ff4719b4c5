/* Stand-in for the billing service's purchase record (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public class Purchase {
    private final String sku;
    private final String payload;

    Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
