/*
 * Click listener that hands the tap to the main activity's openMessageApp; it holds the
 * initializer only to reach that activity.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class MessageAppClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    MessageAppClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        this.initializer.mainActivity.openMessageApp();
    }
}
