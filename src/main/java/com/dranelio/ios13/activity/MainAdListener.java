package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the main banner. When an ad fails to load, the container's child views are
 * removed.
 */
class MainAdListener extends AdListener {
    final MainActivity this$0;
    final LinearLayout val$adContainer;

    MainAdListener(MainActivity mainActivity, LinearLayout linearLayout) {
        this.this$0 = mainActivity;
        this.val$adContainer = linearLayout;
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.val$adContainer.removeAllViews();
    }
}
