/* Stand-in for the billing service's product details (see ConfigLoader). */
package com.teltaria.vvsdictionaryadvanced.billing;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
