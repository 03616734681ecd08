/*
 * Click listener that closes the start menu only while it is visible; clicks while it is invisible
 * or gone do nothing.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class StartMenuHideListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    StartMenuHideListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        if (this.initializer.mainActivity.startMenu.getVisibility() == View.VISIBLE) {
            this.initializer.mainActivity.hideMenu();
        }
    }
}
