package com.dranelio.ios13.activity;

import android.view.View;

/**
 * A long press on the call icon opens the app-change popup for the "call" slot.
 */
class CallLongClickListener implements View.OnLongClickListener {
    final MainActivityInitializer initializer;

    CallLongClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public boolean onLongClick(View view) {
        this.initializer.activity.changeAppPopup(view, "call", "", true);
        // Consumed, so lifting the finger does not also open the app.
        return true;
    }
}
