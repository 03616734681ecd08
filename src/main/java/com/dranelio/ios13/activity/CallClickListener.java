package com.dranelio.ios13.activity;

import android.view.View;

/**
 * A tap on the call icon opens the call app.
 */
class CallClickListener implements View.OnClickListener {
    final MainActivityInitializer viewHolder;

    CallClickListener(MainActivityInitializer mainActivityHolder) {
        this.viewHolder = mainActivityHolder;
    }

    public void onClick(View view) {
        this.viewHolder.activity.openCallApp();
    }
}
