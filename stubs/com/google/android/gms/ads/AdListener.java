/* Stand-in for the ad SDK's listener (see AdView). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
