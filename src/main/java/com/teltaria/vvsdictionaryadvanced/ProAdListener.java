package com.teltaria.vvsdictionaryadvanced;

import android.widget.LinearLayout;

class ProAdListener extends com.google.android.gms.ads.b_2
{
	final AdSetupListener adSetupListener;

    @Override
    public void d()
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
