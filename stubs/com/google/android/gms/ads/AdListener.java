// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the callbacks an ad
// view or interstitial of these stand-ins makes.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad's life. Each does nothing by default; a subclass overrides those it needs.
 */
public abstract class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
        // Nothing by default.
    }

    /** The ad failed to load with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
        // Nothing by default.
    }

    /** The full-screen ad was closed and the app is in front again. */
    public void onAdClosed() {
        // Nothing by default.
    }
}
