package com.dranelio.ios13.activity;

import android.view.View;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;

/**
 * Resume work: hides the settings panel, reloads apps only when flagged, refreshes weather and may
 * show an ad.
 */
class MainActivityResumeRunnable implements Runnable {
    final MainActivity mainActivity;

    MainActivityResumeRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        this.mainActivity.ll_launcher_settings.setVisibility(View.GONE);
        this.mainActivity.ll_launcher_settings.clearAnimation();
        this.mainActivity.setFlags();
        this.mainActivity.ll_launcher_settings.postDelayed(new GridSizeRefreshRunnable(this), 600);
        // The reload flag is cleared after loading, so later resumes skip the reload until it is
        // set again.
        if (PreferenceUtils.getReloadApps(this.mainActivity)) {
            this.mainActivity.isShowHiddenApp = PreferenceUtils.getShowHiddenApps(this.mainActivity);
            this.mainActivity.loadApps(null);
            PreferenceUtils.setReloadApps(this.mainActivity, false);
        }
        this.mainActivity.showHideStatusInfo();
        WeatherInfo retriveWeatherInfo = AppUtils.RetriveWeatherInfo(this.mainActivity);
        if (!(retriveWeatherInfo == null || this.mainActivity.weatherWidget == null)) {
            this.mainActivity.weatherWidget.updateWeather(retriveWeatherInfo, this.mainActivity);
        }
        // Receives null when no weather info is stored, unlike the widget update above.
        this.mainActivity.setDesktopWeatherValues(retriveWeatherInfo);
        this.mainActivity.checkAndShowAd();
    }
}
