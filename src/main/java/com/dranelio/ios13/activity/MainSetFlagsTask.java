/*
 * Runnable that only calls MainActivity.setFlags, so the call can be posted to run later.
 */
package com.dranelio.ios13.activity;

class MainSetFlagsTask implements Runnable {
    final MainActivity activity;

    MainSetFlagsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.setFlags();
    }
}
