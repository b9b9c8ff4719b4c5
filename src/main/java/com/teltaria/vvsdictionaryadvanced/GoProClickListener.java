/*
 * Click handler that opens the Registration screen, using the activity held by the given
 * AdSetupListener both as the intent's context and to start it.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.Intent;
import android.view.View;

class GoProClickListener implements View.OnClickListener
{
    final AdSetupListener adSetupListener;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adSetupListener.activity, Registration.class);
        adSetupListener.activity.startActivity(intent);
    }

    GoProClickListener(AdSetupListener adsetuplistener)
    {
       adSetupListener = adsetuplistener;
    }
}
