/*
 * Dismiss listener of the folder app popup: it hands itself, and with it the activity field, to a
 * new FolderAppPopupFlagsRunnable posted on grid_layout.
 */
package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

/** Schedules a flags refresh shortly after the folder app popup is closed. */
class FolderAppPopupDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    FolderAppPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The flags refresh runs 600 ms after dismissal. Posting on grid_layout runs it on the UI
        // thread.
        activity.grid_layout.postDelayed(new FolderAppPopupFlagsRunnable(this), 600L);
    }
}
