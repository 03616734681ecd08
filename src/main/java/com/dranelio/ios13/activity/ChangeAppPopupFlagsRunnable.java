/*
 * A delayed task that reaches MainActivity through the dismiss listener it was built with; it
 * keeps no state besides that listener.
 */
package com.dranelio.ios13.activity;

/** Re-applies the activity flags. */
class ChangeAppPopupFlagsRunnable implements Runnable {
    final ChangeAppPopupDismissListener owner;

    ChangeAppPopupFlagsRunnable(ChangeAppPopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 600 ms after the popup closed, as posted by ChangeAppPopupDismissListener.
        owner.activity.setFlags();
    }
}
