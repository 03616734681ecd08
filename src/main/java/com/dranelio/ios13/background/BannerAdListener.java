/*
 * Banner ad listener bound to a container layout. When an ad fails to load, it removes every child
 * view from that container; the other callbacks keep AdListener's default behavior.
 */
package com.dranelio.ios13.background;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final BackgroundSelection backgroundSelection;
    final  LinearLayout adContainer;

    BannerAdListener(BackgroundSelection backgroundSelection, LinearLayout adContainer) {
        super();
        this.backgroundSelection = backgroundSelection;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }
}
