package com.dranelio.ios13.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final /* synthetic */ MainActivity this$0;

    InterstitialAdListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * When the ad is closed, the next interstitial is requested at once, and then the purchase
     * dialog is offered.
     */
    public void onAdClosed() {
        super.onAdClosed();
        this.this$0.requestNewInterstitial();
        this.this$0.showPurchaseDialog();
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
