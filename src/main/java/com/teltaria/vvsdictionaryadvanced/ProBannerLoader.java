package com.teltaria.vvsdictionaryadvanced;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The Word screen's answer to the pro check: users who are not pro get the ad banner.
 */
class ProBannerLoader implements ResultCallback {
    final Word word;

    ProBannerLoader(Word word) {
        this.word = word;
    }

    @Override
    public void onResult(int result) {
        if (result <= 0) {
            word.adView = new AdView(word);
            word.adView.setAdSize(AdSize.SMART_BANNER);
            ((LinearLayout) word.findViewById(R.id.advLayout)).addView(word.adView);
            word.adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
