/*
 * Opens the call app through the activity when the view this listener is attached to is tapped.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    CallClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public void onClick(View view) {
        this.initializer.activity.openCallApp();
    }
}
