package com.dranelio.ios13.activity;

import android.view.View;

/**
 * Hides the start menu, clears the search bar and the start menu animation.
 */
class StartMenuHideRunnable implements Runnable {
    final MainActivity activity;

    StartMenuHideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMenu.setVisibility(View.GONE);
        // The search bar may be absent. The menu is hidden either way, then its animation is
        // cleared.
        if (activity.searchBar != null) {
            activity.searchBar.setText("");
        }
        activity.startMenu.clearAnimation();
    }
}
