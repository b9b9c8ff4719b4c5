/*
 * Receives a pro-level result code and, when it is zero or negative, switches the main screen to
 * its free variant. It shows a purchase button wired to GoProClickListener and builds a
 * smart-banner AdView inside the advLayout container. The AdView is stored in the activity's
 * adView field, added hidden, and sent one ad request. A ProAdListener attached afterwards
 * receives its load events.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

class AdSetupListener implements ResultCallback {

    final MainActivity activity;

    AdSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        // Results of 1 or more leave the screen untouched, so neither the button nor the ad view
        // is created.
        if (result <= 0) {
            // Show purchase button.

            LinearLayout button = (LinearLayout)activity.findViewById(R.id.go_pro_button_2);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new GoProClickListener(this));

            // Create the adView.
            activity.adView = new AdView(activity);
            activity.adView
                    .setAdUnitId(CryptoUtils.decode("w4rDtsKzw6nDpMO4woLDocOhw6DCt8KzwpzCqMKlwrHCscKqwovCvcKxwqrCscKrwoPCv8Kwwr/CvsKhwoDCvsKPwpjChcKfwrjCgQ==",
                            "YOUR_DECODE_KEY", false));
            activity.adView.setAdSize(
                    com.google.android.gms.ads.AdSize.SMART_BANNER);

            LinearLayout advLayout = (LinearLayout) activity.findViewById(R.id.advLayout);
            // The view is added while hidden, so the banner takes no space in the layout at this
            // point.
            activity.adView.setVisibility(View.GONE);
            // Add the adView to it
            advLayout.addView(activity.adView);

            // Initiate a generic request to load it with an ad
            com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com
                    .google.android.gms.ads.AdRequest.Builder();
            adRequestBuilder.addTestDevice("FFFF319C32FBC54ABFC7D2FFF9B37EF1");
            com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();

            activity.adView.loadAd(adRequest);

            activity.adView.setAdListener(new ProAdListener(this));
        }
    }
}
