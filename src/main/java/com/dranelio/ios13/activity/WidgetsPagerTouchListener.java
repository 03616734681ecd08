/*
 * Touch listener on the widgets pager that, on every event, asks the main activity's DrawerLayout
 * not to intercept, reaching the layout through the MainActivityInitializer it was built with.
 */
package com.dranelio.ios13.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the widgets pager's swipes from the drawer that holds it, so a horizontal swipe turns the
 * page instead of dragging the drawer shut.
 */
class WidgetsPagerTouchListener implements View.OnTouchListener {
    /**
     * Only its mainActivity field is used, and it is read anew at each touch.
     */
    final MainActivityInitializer initializer;

    WidgetsPagerTouchListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Asked again on every event, as each new touch clears the request.
        initializer.mainActivity.mDrawerLayout.requestDisallowInterceptTouchEvent(true);
        // The pager still handles the touch itself.
        return false;
    }
}
