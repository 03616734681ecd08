/*
 * When the change-app popup closes, it posts a ChangeAppPopupFlagsRunnable on grid_layout; the
 * runnable reads this listener's activity field and calls MainActivity.setFlags.
 */
package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

/** Schedules a flags refresh shortly after the change-app popup is closed. */
class ChangeAppPopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Read by ChangeAppPopupFlagsRunnable, which holds no activity of its own.
     */
    final MainActivity activity;

    ChangeAppPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The flags refresh runs 600 ms after dismissal. Posting on grid_layout runs it on the UI
        // thread.
        activity.grid_layout.postDelayed(new ChangeAppPopupFlagsRunnable(this), 600L);
    }
}
