/*
 * Closes the splash screen and opens MainActivity, passing on the package name of the app that
 * sent the user here when one is found. Up to API 21 the name comes from an intent extra. On later
 * versions it comes from the referrer's host, is accepted only for a fixed set of names, and is
 * saved through AppUtils. When a name is found, the launch time and a flag are written to default
 * preferences before MainActivity starts.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dranelio.ios13.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SplashLaunchTask implements Runnable {
    SplashLaunchTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // finish only marks the splash activity for closing, so the rest of this method can still
        // use it as a Context.
        splash.finish();

        String pkgName = null;

        // Up to API 21 the name is read from the "pkgeName" extra. Later versions use getReferrer,
        // which exists only from API 22.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
        {
            pkgName = splash.intent.getStringExtra("pkgeName");
        }
        else
        {
            // Accepts hosts that contain one of two fragments or equal one of three exact names.
            // Any other referrer leaves pkgName null and leads to a simple launch.
            if (splash.getReferrer() != null &&
                    (splash.getReferrer().getHost().contains("computer.theme") ||
                            splash.getReferrer().getHost().contains("launcher.theme") ||
                            splash.getReferrer().getHost().equals("com.go.samsung.s7.edge.launcher") ||
                            splash.getReferrer().getHost().equals("com.go.galaxy.s7.launcher") ||
                            splash.getReferrer().getHost().equals("com.launcher.for.galaxy.s8.edge")))
            {
                pkgName = splash.getReferrer().getHost();
            }
            // Only a name taken from the referrer is saved through AppUtils. A name from the extra
            // is passed on but not saved here.
            if (pkgName != null)
                AppUtils.setPkgName(splash, pkgName);
        }

        if (pkgName != null)
        {
            // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity at the top of its
            // task, which then receives this intent instead of a second instance being created.
            Intent intent = (new Intent(splash, MainActivity.class))
                                     .putExtra("pkgeName", pkgName)
                                     .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                       Intent.FLAG_ACTIVITY_NEW_TASK);

            // The time is formatted with the device's default locale and time zone. It is stored
            // with the isNewIntentCall flag before startActivity is called.
            String mCurrentTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(splash).edit();
            editor.putString("onNewIntentCallTime", mCurrentTime);
            editor.putBoolean("isNewIntentCall", true);
            editor.apply();

            splash.startActivity(intent);
            Log.i("SplashActivity999", "newIntent launch");
        } else {
            // Without a package name, MainActivity starts with no extras and no flags.
            splash.startActivity(new Intent(splash, MainActivity.class));
            Log.i("SplashActivity999", "simple launch");
        }
    }

    private final SplashActivity splash;
}
