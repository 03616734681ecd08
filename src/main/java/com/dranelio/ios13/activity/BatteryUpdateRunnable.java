package com.dranelio.ios13.activity;

class BatteryUpdateRunnable implements Runnable {
    final MainActivityInitializer appViewHolder;

    BatteryUpdateRunnable(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void run() {
        // This fetch runs on every call, whether or not a battery widget exists.
        this.appViewHolder.mainActivity.fetchResponse("AppIconsLite");
        if (this.appViewHolder.mainActivity.batteryWidget != null && this.appViewHolder.mainActivity.batteryIntent != null) {
            // The refresh is skipped until both the widget and a battery intent are present.
            this.appViewHolder.mainActivity.batteryWidget.batteryInfo(this.appViewHolder.mainActivity.batteryIntent);
        }
    }
}
