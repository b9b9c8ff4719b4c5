/* Part of the billing stand-in (see ConfigLoader): plain Base64 of the purchase payload, by the platform. */
package com.teltaria.vvsdictionaryadvanced.billing;

import android.util.Base64;

public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
