/*
 * Builds and loads AdMob ads on request. The banner and native methods work out an ad unit id from
 * stored settings, find or take a container, and pass both to showAdView, which swaps in a fresh
 * AdView. Interstitials load off-screen and are handed to InterstitialShowListener. No ad object
 * is kept between calls, so every call makes a new request.
 */
package com.obrenia.ilauncherteam.admob;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.common.UtilmShared;

/**
 * Shows AdMob ads: a banner in a container given or named by its view id, a rectangle ad in the
 * native slot, and interstitials that hide a named view once they end. Each ad unit id is read
 * from UtilmShared under the given key, with Constant's id as the default.
 */
public class ConfigAdmob {
    /** Id name of the container that showNative fills. */
    private static final String NATIVE_CONTAINER = "layout_native_admob";

    public static void showBanner(Activity activity, String idKey, String containerName) {
        // The container is found by its id name through Utility.getIdView, so the name must match
        // a view in the activity's current layout.
        showAdView(activity, UtilmShared.getString(activity, idKey, Constant.Admob_Banner_ID), AdSize.BANNER,
                activity.findViewById(Utility.getIdView(activity, containerName)));
    }

    public static void showBannerWithLayout(Activity activity, String idKey, LinearLayout container) {
        showAdView(activity, UtilmShared.getString(activity, idKey, Constant.Admob_Banner_ID), AdSize.BANNER, container);
    }

    public static void showNative(Activity activity, String idKey) {
        // Uses the medium-rectangle banner size in the fixed layout_native_admob container; no
        // native ad format is involved.
        showAdView(activity, UtilmShared.getString(activity, idKey, Constant.Admob_Native_ID), AdSize.MEDIUM_RECTANGLE,
                activity.findViewById(Utility.getIdView(activity, NATIVE_CONTAINER)));
    }

    /** Loads an interstitial and shows it once loaded; viewToHide ("" for none) goes when it ends. */
    public static void showInterstitial(Activity activity, String idKey, String viewToHide) {
        // A new InterstitialAd is made on each call, and the listener is given the ad itself so it
        // can show it once loading ends.
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(UtilmShared.getString(activity, idKey, Constant.Admob_Inter_ID));
        interstitialAd.setAdListener(new InterstitialShowListener(activity, interstitialAd, viewToHide));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Replaces the container's content with a new ad view of the unit and size, and loads it. */
    private static void showAdView(Activity activity, String adUnitId, AdSize adSize, ViewGroup container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // The old views are removed first, so repeated calls on one container leave only the
        // newest ad instead of a stack of them.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
