package com.dranelio.ios13.activity;

import android.view.View;

class StartMenuHideListener implements View.OnClickListener {
    final MainActivityInitializer appViewHolder;

    StartMenuHideListener(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the menu is already hidden or gone.
        if (this.appViewHolder.mainActivity.startMenu.getVisibility() == View.VISIBLE) {
            this.appViewHolder.mainActivity.hideMenu();
        }
    }
}
