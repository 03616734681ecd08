package com.dranelio.ios13.activity;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.util.AppUtils;

class WeatherRefreshTask implements Runnable {
    final ResponseThreadTask this$2;

    WeatherRefreshTask(ResponseThreadTask responseThreadTask) {
        this.this$2 = responseThreadTask;
    }

    /**
     * Weather info is fetched once and shared by the desktop and the weather widget. Each widget
     * is updated only if it exists.
     */
    public void run() {
        WeatherInfo RetriveWeatherInfo = AppUtils.RetriveWeatherInfo(this.this$2.this$1.this$0);
        this.this$2.this$1.this$0.setDesktopWeatherValues(RetriveWeatherInfo);
        if (this.this$2.this$1.this$0.weatherWidget != null) {
            this.this$2.this$1.this$0.weatherWidget.updateWeather(RetriveWeatherInfo, this.this$2.this$1.this$0);
        }
        if (this.this$2.this$1.this$0.ramWidget != null) {
            this.this$2.this$1.this$0.ramWidget.memoryInfo(this.this$2.this$1.this$0);
        }
        if (this.this$2.this$1.this$0.storageWidget != null) {
            this.this$2.this$1.this$0.storageWidget.updateStorageWidget();
        }
    }
}
