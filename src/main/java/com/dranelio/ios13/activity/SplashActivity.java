/*
 * Shows the splash layout, then runs timed steps posted on the app icon view. onCreate posts a
 * SplashStartupTask after waitTime. startup saves any "screen" extra of the current intent to the
 * default shared preferences, then posts a SplashLaunchTask after splashTime. onNewIntent swaps in
 * the new intent and runs startup at once.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.phonexi.launcher.ios13.ilauncher.R;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity999";
    protected int splashTime = 1500; // time to display the splash screen in
    // ms
    protected int waitTime = 2500;

    /**
     * Set in onCreate and replaced in onNewIntent; startup reads it, so it must be set before
     * startup runs.
     */
    Intent intent = null;

    private void launchMainActivity() {
        findViewById(R.id.iv_app_icon).postDelayed(new SplashLaunchTask(this), splashTime);
    }

    final void startup() {
        if (intent.hasExtra("screen")) {
            String screen = intent.getStringExtra("screen");
            // A present but null extra writes nothing.
            if (screen != null) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("screen", screen);
                editor.apply();
            }
        }
        launchMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        setContentView(R.layout.activity_splash);

        // On API 23 and above, the first load waits 3500 ms and later loads wait 2500 ms; older
        // versions keep the 2500 default.
        if (Build.VERSION.SDK_INT >= 23) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (settings.getBoolean("isAppLoadingFirstTime", true)) {
                waitTime = 3500;
            } else {
                waitTime = 2500;
            }
        }

        Log.i(TAG, "wait Time= " + waitTime);

        intent = getIntent();

        Log.i(TAG, "pkgeName()" + intent.hasExtra("pkgeName") + " value: " + intent.getStringExtra("pkgeName"));

        findViewById(R.id.iv_app_icon).postDelayed(new SplashStartupTask(this), waitTime);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        this.intent = intent;
        startup();
        Log.i(TAG, "onNewIntent Startup");
    }
}
