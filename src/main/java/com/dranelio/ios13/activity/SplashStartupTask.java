/*
 * Starts the splash screen's startup at once, with the splash time set to 0, when the launching
 * intent has no "pkgeName" extra.
 */
package com.dranelio.ios13.activity;

import android.util.Log;

class SplashStartupTask implements Runnable {
    SplashStartupTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // When that extra is present, this task does nothing.
        if (!splash.intent.hasExtra("pkgeName")) {
            splash.splashTime = 0;
            Log.i("SplashActivity999", "onCreate Startup");
            splash.startup();
        }
    }

    private final SplashActivity splash;
}
