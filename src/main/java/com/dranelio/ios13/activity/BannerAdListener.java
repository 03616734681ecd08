/*
 * Removes the banner from its container when an ad fails to load, so no failed ad view stays in
 * the themes screen's ad area.
 */
package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    BannerAdListener(ThemesActivity activity, LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        adContainer.removeAllViews();
    }

    private final  ThemesActivity activity;
    private final LinearLayout adContainer;
}
