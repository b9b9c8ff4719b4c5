package com.teltaria.vvsdictionaryadvanced;

import android.app.AlertDialog;
import android.content.Context;

import com.teltaria.vvsdictionaryadvanced.billing.ConfigLoader;

final class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * The pro check: a known MainActivity.proLevel answers at once; otherwise the billing service
     * is asked, and ProPurchaseFlow answers -1 (no service), 0 (not bought) or 1 (bought).
     */
    static void loadRemoteConfig(Context context, ResultCallback callback) {
        if (null != MainActivity.proLevel) {
            callback.onResult(MainActivity.proLevel);
            return;
        }
        ConfigLoader loader = new ConfigLoader(context, null);
        loader.setPurchaseCheckListener(new ProPurchaseFlow(callback, loader));
    }

    /**
     * The strings passed here are hidden on purpose. This does not decode them: it returns the
     * text as it is given.
     */
    static String decode(String text, String key, boolean flag) {
        return text;
    }

    static void showMessageDialog(Context context, int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.Ok, new NoOpDialogListener())
                .show();
    }
}
