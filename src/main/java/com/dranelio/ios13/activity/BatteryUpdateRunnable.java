/*
 * Runnable that calls fetchResponse on the main activity with a fixed key. Then, only when both
 * the battery widget and the stored battery intent exist, it passes that intent to the widget.
 */
package com.dranelio.ios13.activity;

class BatteryUpdateRunnable implements Runnable {
    final MainActivityInitializer initializer;

    BatteryUpdateRunnable(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        this.initializer.mainActivity.fetchResponse("AppIconsLite");
        if (this.initializer.mainActivity.batteryWidget != null && this.initializer.mainActivity.batteryIntent != null) {
            this.initializer.mainActivity.batteryWidget.batteryInfo(this.initializer.mainActivity.batteryIntent);
        }
    }
}
