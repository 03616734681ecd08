/*
 * Turns a long press into a request to change the app shown for the "chrome" slot, through the
 * activity's popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class ChromeLongClickListener implements View.OnLongClickListener {
    ChromeLongClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onLongClick(View view) {
        initializer.activity.changeAppPopup(view, "chrome", "", true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    private final MainActivityInitializer initializer;
}
