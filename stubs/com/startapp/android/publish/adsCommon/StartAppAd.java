// Stands in for StartApp's com.startapp.android.publish.adsCommon.StartAppAd: no network; an ad
// it shows is blank and gone at once; its splash ad is never shown.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/**
 * StartApp's full-screen ads: shown on demand, or on a back press while automatic ads are on.
 */
public final class StartAppAd {
    private static boolean autoInterstitial = true;

    private StartAppAd() {
    }

    public static void showAd(Activity activity) {
        Log.i("StartApp", "blank ad shown and closed over " + activity.getLocalClassName());
    }

    /** The back press's exit ad: shown only while automatic ads are on. */
    public static void onBackPressed(Activity activity) {
        if (autoInterstitial) {
            showAd(activity);
        }
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
        Log.i("StartApp", "automatic ads off");
    }

    public static void disableSplash() {
        Log.i("StartApp", "splash ad off (a stand-in shows none)");
    }
}
