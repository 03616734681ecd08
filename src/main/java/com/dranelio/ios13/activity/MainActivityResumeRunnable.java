package com.dranelio.ios13.activity;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;

/**
 * Resume work: hides the settings panel, reloads apps only when flagged, refreshes weather and may
 * show an ad.
 */
class MainActivityResumeRunnable implements Runnable {
    final /* synthetic */ MainActivity this$0;

    MainActivityResumeRunnable(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    public void run() {
        this.this$0.ll_launcher_settings.setVisibility(8);
        this.this$0.ll_launcher_settings.clearAnimation();
        this.this$0.setFlags();
        this.this$0.ll_launcher_settings.postDelayed(new GridSizeRefreshRunnable(this), 600);
        // The reload flag is cleared after loading, so later resumes skip the reload until it is
        // set again.
        if (PreferenceUtils.getReloadApps(this.this$0)) {
            MainActivity mainActivity = this.this$0;
            mainActivity.isShowHiddenApp = PreferenceUtils.getShowHiddenApps(mainActivity);
            this.this$0.loadApps(null);
            PreferenceUtils.setReloadApps(this.this$0, false);
        }
        this.this$0.showHideStatusInfo();
        WeatherInfo retriveWeatherInfo = AppUtils.RetriveWeatherInfo(this.this$0);
        if (!(retriveWeatherInfo == null || this.this$0.weatherWidget == null)) {
            this.this$0.weatherWidget.updateWeather(retriveWeatherInfo, this.this$0);
        }
        // Receives null when no weather info is stored, unlike the widget update above.
        this.this$0.setDesktopWeatherValues(retriveWeatherInfo);
        this.this$0.checkAndShowAd();
    }
}
