package com.dranelio.ios13.activity;

class LocationSyncRunnable implements Runnable {
    final MainActivityInitializer appViewHolder;

    LocationSyncRunnable(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void run() {
        // The coordinates are read when this runs, not when it was posted.
        this.appViewHolder.mainActivity.syncData(this.appViewHolder.mainActivity.gps.getLatitude(), this.appViewHolder.mainActivity.gps.getLongitude());
    }
}
