package com.teltaria.vvsdictionaryadvanced;

import android.widget.LinearLayout;

class ProAdListener extends com.google.android.gms.ads.AdListener
{
	final AdSetupListener adSetupListener;

    @Override
    public void onAdLoaded()
    {
    	LinearLayout clicker;
        clicker = (LinearLayout)adSetupListener.activity.findViewById(R.id.go_pro_button_2);
        clicker.setVisibility(8);
        adSetupListener.activity.adView.setVisibility(0);
    }

    ProAdListener(AdSetupListener adsetuplistener)
    {
        super();
        adSetupListener = adsetuplistener;
    }
}
