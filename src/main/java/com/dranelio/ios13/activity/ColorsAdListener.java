/*
 * Ad listener for the colors screen: when an ad fails to load, it runs the base handler and then
 * removes every child view from the given ad container.
 */
package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ColorsAdListener extends AdListener {
    final LinearLayout adContainer;
    final ColorsActivity colorsActivity;

    ColorsAdListener(ColorsActivity colorsActivity, LinearLayout adContainer) {
        this.colorsActivity = colorsActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.adContainer.removeAllViews();
    }
}
