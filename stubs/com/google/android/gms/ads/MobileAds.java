// Stands in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the AdMob SDK entry point):
// no network; it only notes the app id, since every ad of these stand-ins is a blank one.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Starts the ads SDK for an app id. The stand-in serves only blank ads, so starting it records the
 * app id in the log and nothing more.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "Mobile Ads started for " + applicationId + " in " + context.getPackageName() + " (blank stand-in ads)");
    }
}
