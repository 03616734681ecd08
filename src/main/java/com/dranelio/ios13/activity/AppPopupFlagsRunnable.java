/*
 * A delayed task posted by AppPopupDismissListener; it keeps the listener rather than the activity
 * and reaches MainActivity through it when it runs.
 */
package com.dranelio.ios13.activity;

class AppPopupFlagsRunnable implements Runnable {
    final AppPopupDismissListener owner;

    AppPopupFlagsRunnable(AppPopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Calls setFlags on the MainActivity held by the dismiss listener.
        this.owner.activity.setFlags();
    }
}
