/*
 * When the app popup closes, it posts an AppPopupFlagsRunnable on the activity's grid_layout, and
 * that runnable later calls MainActivity.setFlags through this listener's activity field.
 */
package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

/** Schedules a flags refresh shortly after the app drawer popup is closed. */
class AppPopupDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    AppPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The flags refresh runs 600 ms after the popup closes. Posting on grid_layout runs it on
        // the UI thread.
        activity.grid_layout.postDelayed(new AppPopupFlagsRunnable(this), 600L);
    }
}
