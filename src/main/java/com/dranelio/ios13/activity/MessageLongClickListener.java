package com.dranelio.ios13.activity;

import android.view.View;

/**
 * A long press on the message icon opens the app-change popup for the "message" slot.
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final MainActivityInitializer initializer;

    MessageLongClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public boolean onLongClick(View view) {
        this.initializer.activity.changeAppPopup(view, "message", "", true);
        // Consumed, so lifting the finger does not also open the app.
        return true;
    }
}
