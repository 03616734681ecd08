package com.dranelio.ios13.activity;

/**
 * Lets MainActivity.setFlags be posted or scheduled as a Runnable.
 */
class MainSetFlagsTask implements Runnable {
    final MainActivity this$0;

    MainSetFlagsTask(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    public void run() {
        this.this$0.setFlags();
    }
}
