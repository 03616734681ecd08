/*
 * Calls the activity's openChromeApp when the view this listener is attached to is tapped; no
 * other state is touched.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class ChromeClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    ChromeClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public void onClick(View view) {
        this.initializer.activity.openChromeApp();
    }
}
