// Stands in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (a full-screen ad):
// no network; loading ends at once with a blank ad, and showing it closes it at once, each time
// calling the listener as a served ad would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. Its listener hears onAdLoaded when the blank ad has loaded and onAdClosed when
 * it has been shown.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        Log.i("Ads", "interstitial created in " + context.getPackageName());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "blank interstitial loaded for " + adUnitId);
        adListener.onAdLoaded();
    }

    public void show() {
        Log.i("Ads", "blank interstitial shown and closed for " + adUnitId);
        // Closes even if never loaded, whereas the real ad shows only once loaded.
        adListener.onAdClosed();
    }
}
