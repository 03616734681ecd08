package com.dranelio.ios13.activity;

/** Re-applies the activity flags. */
class FlagsRefreshRunnable2 implements Runnable {
    final FlagsDismissListener owner;

    FlagsRefreshRunnable2(FlagsDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 600 ms after the popup closed, as posted by FlagsDismissListener.
        owner.mainActivity.setFlags();
    }
}
