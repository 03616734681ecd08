/*
 * Returns MainActivity's launcher screen to a resting state. It hides the launcher settings panel,
 * reapplies flags and schedules a grid size refresh 600 ms later. Apps are reloaded only when the
 * reload preference is set. Stored weather is then pushed into the widget and the desktop before
 * the activity checks whether to show an ad.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;

class MainActivityResumeRunnable implements Runnable {
    final MainActivity activity;

    MainActivityResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.ll_launcher_settings.setVisibility(View.GONE);
        this.activity.ll_launcher_settings.clearAnimation();
        this.activity.setFlags();
        this.activity.ll_launcher_settings.postDelayed(new GridSizeRefreshRunnable(this), 600);
        // The reload flag is cleared after loading, so later runs skip the reload until it is set
        // again.
        if (PreferenceUtils.getReloadApps(this.activity)) {
            this.activity.isShowHiddenApp = PreferenceUtils.getShowHiddenApps(this.activity);
            this.activity.loadApps(null);
            PreferenceUtils.setReloadApps(this.activity, false);
        }
        this.activity.showHideStatusInfo();
        WeatherInfo weatherInfo = AppUtils.RetriveWeatherInfo(this.activity);
        // Only the widget update needs both the info and the widget; setDesktopWeatherValues below
        // is still called when weatherInfo is null.
        if (!(weatherInfo == null || this.activity.weatherWidget == null)) {
            this.activity.weatherWidget.updateWeather(weatherInfo, this.activity);
        }
        this.activity.setDesktopWeatherValues(weatherInfo);
        this.activity.checkAndShowAd();
    }
}
