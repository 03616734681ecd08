package com.dranelio.ios13.activity;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;

/**
 * Runs on the UI thread after a weather sync was stored: shows it on the desktop and refreshes the
 * weather, RAM and storage widgets.
 */
class WeatherRefreshTask implements Runnable {
    final ResponseThreadTask responseTask;

    WeatherRefreshTask(ResponseThreadTask responseThreadTask) {
        this.responseTask = responseThreadTask;
    }

    /**
     * Weather info is fetched once and shared by the desktop and the weather widget. Each widget
     * is updated only if it exists.
     */
    public void run() {
        MainActivity activity = responseTask.weatherListener.activity;
        WeatherInfo weatherInfo = AppUtils.RetriveWeatherInfo(activity);
        activity.setDesktopWeatherValues(weatherInfo);
        if (activity.weatherWidget != null) {
            activity.weatherWidget.updateWeather(weatherInfo, activity);
        }
        if (activity.ramWidget != null) {
            activity.ramWidget.memoryInfo(activity);
        }
        if (activity.storageWidget != null) {
            activity.storageWidget.updateStorageWidget();
        }
    }
}
