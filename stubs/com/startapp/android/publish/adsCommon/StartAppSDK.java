// Stands in for StartApp's com.startapp.android.publish.adsCommon.StartAppSDK (the StartApp ads
// SDK entry point): no network; it only notes the app id, since its ads are blank stand-ins.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/**
 * Starts the StartApp SDK for an app id.
 */
public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
        Log.i("StartApp", "StartApp started for " + appId + " in " + activity.getLocalClassName()
                + ", return ads " + (returnAdsEnabled ? "on" : "off") + " (blank stand-in ads)");
    }
}
