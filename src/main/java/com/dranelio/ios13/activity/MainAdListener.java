/*
 * Listens to MainActivity's banner ad; when an ad fails to load it removes every child view from
 * the ad container, whatever the error code.
 */
package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final MainActivity activity;
    final LinearLayout adContainer;

    MainAdListener(MainActivity mainActivity, LinearLayout adContainer) {
        this.activity = mainActivity;
        this.adContainer = adContainer;
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.adContainer.removeAllViews();
    }
}
