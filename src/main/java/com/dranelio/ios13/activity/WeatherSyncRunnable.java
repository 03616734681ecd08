/*
 * Decides whether to request fresh weather for the current GPS position. It requests when forced,
 * when no weather_date is stored yet, or when the stored one is older than the threshold. Nothing
 * happens if no location is available.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.util.AppUtils;

class WeatherSyncRunnable implements Runnable {
    final MainActivity activity;
    final boolean forceWeatherUpdate;

    WeatherSyncRunnable(MainActivity mainActivity, boolean forceWeatherUpdate) {
        activity = mainActivity;
        this.forceWeatherUpdate = forceWeatherUpdate;
    }

    @Override
    public void run() {
        // The location is refreshed before checking whether one can be obtained.
        activity.gps.getLocation();
        if (activity.gps.canGetLocation()) {
            if (forceWeatherUpdate){
                activity.syncData(activity.gps.getLatitude(), activity.gps.getLongitude());
            } else if (!activity.sharedPreferences.getString("weather_date", "").equals("")) {
                // Only refresh when the last stored weather is older than the threshold
                long diff = AppUtils.calculateTimeDifference(activity.sharedPreferences.getString("weather_date",
                        ""), true);
                // The threshold is 30 in the unit that calculateTimeDifference returns for this
                // flag: a difference of 31 triggers a sync, but 30 does not.
                if (diff > 30L) {
                    activity.syncData(activity.gps.getLatitude(), activity.gps.getLongitude());
                }
            } else {
                activity.syncData(activity.gps.getLatitude(), activity.gps.getLongitude());
            }
        }
    }
}
