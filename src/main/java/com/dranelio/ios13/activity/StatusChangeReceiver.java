/*
 * Receiver that routes system status broadcasts to the activity by action. Battery changes go to
 * the activity and to the battery widget. Wifi state and signal level go to AppUtils with the wifi
 * views. Bluetooth and airplane-mode changes call the activity's check methods.
 */
package com.dranelio.ios13.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.dranelio.ios13.util.AppUtils;

/**
 * Updates battery, wifi, bluetooth and airplane-mode indicators on status broadcasts.
 */
class StatusChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    StatusChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The actions are tested with separate ifs rather than else-if, so every test runs, and an
        // unlisted action changes nothing.
        if (intent.getAction().matches(Intent.ACTION_BATTERY_CHANGED)) {
            activity.batteryInfo(intent);
            // The latest battery intent is stored on the activity after batteryInfo has processed
            // it.
            activity.batteryIntent = intent;
            // The widget may not exist, so it is updated only when it is set.
            if (activity.batteryWidget != null) {
                activity.batteryWidget.batteryInfo(intent);
            }
        }
        if (intent.getAction().matches(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            AppUtils.isWifion(intent, activity, activity.iv_wifi, activity.tv_wifi);
        }
        if (intent.getAction().matches(WifiManager.RSSI_CHANGED_ACTION)) {
            AppUtils.wifiLevel(activity, activity.iv_wifi);
        }
        if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            activity.isBluetoothOn();
        }
        if (intent.getAction().matches("android.intent.action.AIRPLANE_MODE")) {
            activity.isAirplaneModeOn();
        }
    }
}
