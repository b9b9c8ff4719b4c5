package com.teltaria.vvsdictionaryadvanced;

import android.content.Intent;
import android.view.View;

class RegistrationClickListener2 implements View.OnClickListener
{
    final AdSetupListener adSetupListener;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adSetupListener.activity, Registration.class);
        adSetupListener.activity.startActivity(intent);
    }

    RegistrationClickListener2(AdSetupListener adsetuplistener)
    {
       adSetupListener = adsetuplistener;
    }
}
