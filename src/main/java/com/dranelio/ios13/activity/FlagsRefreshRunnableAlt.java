package com.dranelio.ios13.activity;

/** Re-applies the activity flags. */
class FlagsRefreshRunnableAlt implements Runnable {
    final FlagsDismissListenerAlt owner;

    FlagsRefreshRunnableAlt(FlagsDismissListenerAlt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 600 ms after the popup closed, as posted by FlagsDismissListenerAlt.
        owner.mainActivity.setFlags();
    }
}
