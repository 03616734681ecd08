/*
 * Receiver that reloads the activity's app list on package broadcasts. It passes true when a
 * package is added and false when one is removed.
 */
package com.dranelio.ios13.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the app list when a package is installed or removed.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // matches treats the constant as a regular expression. The two checks are independent, so
        // an action that matches neither does nothing.
        if (intent.getAction().matches(Intent.ACTION_PACKAGE_ADDED)) {
            activity.loadApps(true);
        }
        if (intent.getAction().matches(Intent.ACTION_PACKAGE_REMOVED)) {
            activity.loadApps(false);
        }
    }
}
