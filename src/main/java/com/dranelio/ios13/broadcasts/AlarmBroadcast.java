/*
 * Receiver whose only work is to write true into the default preference isAdEnabled when it is
 * triggered.
 */
package com.dranelio.ios13.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Fires when the ad-free days earned by installing a promoted app are over, and turns ads on again
 * (default preference isAdEnabled).
 */
public class AlarmBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // apply() updates the in-memory preferences at once and writes to disk later, so onReceive
        // returns without waiting on storage.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isAdEnabled", true).apply();
    }
}
