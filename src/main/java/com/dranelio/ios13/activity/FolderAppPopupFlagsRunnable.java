/*
 * Delayed task that calls setFlags on the activity of the dismiss listener it was built with; that
 * activity is looked up only when the task runs, not when it is created.
 */
package com.dranelio.ios13.activity;

/** Re-applies the activity flags. */
class FolderAppPopupFlagsRunnable implements Runnable {
    final FolderAppPopupDismissListener owner;

    FolderAppPopupFlagsRunnable(FolderAppPopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 600 ms after the popup closed, as posted by FolderAppPopupDismissListener.
        owner.activity.setFlags();
    }
}
