package com.obrenia.ilauncherteam.startapp;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Shows StartApp ads: an interstitial, and the exit ad of a back press.
 */
public class ConfigStartApp {
    public static void showInterstitial(Activity activity){
        StartAppAd.showAd(activity);
    }
    /**
     * StartApp handles the back press itself, which may show an ad.
     */
    public static void showExitAds(Activity activity){
        StartAppAd.onBackPressed(activity);
    }
}
