/*
 * Passes the latitude and longitude held by the main activity's gps object to syncData; both are
 * read when run() executes, not when the runnable is built.
 */
package com.dranelio.ios13.activity;

class LocationSyncRunnable implements Runnable {
    final MainActivityInitializer initializer;

    LocationSyncRunnable(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        this.initializer.mainActivity.syncData(this.initializer.mainActivity.gps.getLatitude(), this.initializer.mainActivity.gps.getLongitude());
    }
}
