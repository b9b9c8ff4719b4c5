/*
 * When an ad finishes loading, hides the go-pro button and shows the ad view, both reached through
 * the activity of the stored setup listener.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class ProAdListener extends com.google.android.gms.ads.AdListener
{
	final AdSetupListener adSetupListener;

    @Override
    public void onAdLoaded()
    {
        adSetupListener.activity.findViewById(R.id.go_pro_button_2).setVisibility(View.GONE);
        adSetupListener.activity.adView.setVisibility(View.VISIBLE);
    }

    ProAdListener(AdSetupListener adsetuplistener)
    {
        super();
        adSetupListener = adsetuplistener;
    }
}
