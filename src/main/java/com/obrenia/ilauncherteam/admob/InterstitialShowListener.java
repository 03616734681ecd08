/*
 * Listens to one interstitial ad and drives it: the ad is shown from inside the load callback, and
 * both closing it and failing to load end in the same step that sets the named view to GONE. So
 * the view goes away whether or not an ad appeared.
 */
package com.obrenia.ilauncherteam.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.obrenia.ilauncherteam.common.Utility;

/**
 * Shows ConfigAdmob's interstitial as soon as it has loaded, and hides the named view once the ad
 * is closed or could not load.
 */
class InterstitialShowListener extends AdListener {
    final Activity activity;
    final InterstitialAd interstitialAd;
    final String viewToHide;

    InterstitialShowListener(Activity activity, InterstitialAd interstitialAd, String viewToHide) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
        this.viewToHide = viewToHide;
    }

    @Override
    public void onAdLoaded() {
        // Showing happens in the load callback, so nothing has to poll whether the ad is ready.
        interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        hideView();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        hideView();
    }

    private void hideView() {
        // An empty name leaves every view as it is.
        if (!viewToHide.isEmpty()) {
            Utility.setVisibility_Gone(activity, viewToHide);
        }
    }
}
