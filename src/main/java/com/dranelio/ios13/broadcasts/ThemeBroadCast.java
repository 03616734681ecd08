package com.dranelio.ios13.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranelio.ios13.activity.SplashActivity;
import com.dranelio.ios13.util.AppUtils;

/**
 * Receives the launcher theme broadcast and opens the splash screen
 * with the theme package name.
 */
public class ThemeBroadCast extends BroadcastReceiver {

    /**
     * Intent action
     */
    public static String Action = "android.intent.action.COMPUTER_LAUNCHER_THEME";

    /**
     * Intent is received by launcher app and SplashScreen is opened by passing intent extras
     *
     * @param context Current context
     * @param intent  Intent to pass extras
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.hasExtra("launcher_pkg")) {
            String launcherPkgName = intent.getStringExtra("launcher_pkg");

            // Acts only when the broadcast carries this app's own package as launcher_pkg and the
            // expected action.
            if (action != null && action.equals(Action) && launcherPkgName.equals(context.getPackageName())) {
                // Only on Lollipop and older is the theme package stored and the splash screen
                // opened. Newer versions ignore the broadcast.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    String pkgname = intent.getStringExtra("pkgname");
                    AppUtils.setPkgName(context, pkgname);
                    Intent splashscreenActivity = new Intent(context, SplashActivity.class);
                    // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                    // with SINGLE_TOP reuses an existing splash instead of stacking another.
                    splashscreenActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra key is spelled "pkgeName", and the reader must use that exact key.
                    splashscreenActivity.putExtra("pkgeName", pkgname);
                    context.startActivity(splashscreenActivity);

                }
            }
        }
    }
}
