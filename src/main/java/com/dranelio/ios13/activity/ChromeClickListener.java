package com.dranelio.ios13.activity;

import android.view.View;

/**
 * A tap on the "chrome" icon opens that app.
 */
class ChromeClickListener implements View.OnClickListener {
    final MainActivityInitializer viewHolder;

    ChromeClickListener(MainActivityInitializer mainActivityHolder) {
        this.viewHolder = mainActivityHolder;
    }

    public void onClick(View view) {
        this.viewHolder.activity.openChromeApp();
    }
}
