package com.dranelio.ios13.activity;

import android.view.View;

/**
 * Hides the start menu, clears the search bar and the start menu animation.
 */
class StartMenuHideRunnable implements Runnable {
    final MainActivity mainActivity;

    StartMenuHideRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.startMenu.setVisibility(View.GONE);
        // The search bar may be absent. The menu is hidden either way, then its animation is
        // cleared.
        if (mainActivity.searchBar != null) {
            mainActivity.searchBar.setText("");
        }
        mainActivity.startMenu.clearAnimation();
    }
}
