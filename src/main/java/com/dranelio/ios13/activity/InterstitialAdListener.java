/*
 * Reacts to an interstitial ad closing by asking the activity for a fresh interstitial and then
 * showing its purchase dialog; load failures only reach the base listener.
 */
package com.dranelio.ios13.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAdClosed() {
        super.onAdClosed();
        this.activity.requestNewInterstitial();
        this.activity.showPurchaseDialog();
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
