/*
 * Calls the activity's replaceTaskBarApp when run, printing any exception's stack trace instead of
 * letting it propagate.
 */
package com.dranelio.ios13.activity;

class ReplaceTaskBarRunnable implements Runnable {
    final MainActivity activity;

    ReplaceTaskBarRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.replaceTaskBarApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
