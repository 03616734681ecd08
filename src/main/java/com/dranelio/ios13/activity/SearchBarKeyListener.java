/*
 * Key listener on the search bar that hides the soft keyboard and removes focus when Enter is
 * pressed.
 */
package com.dranelio.ios13.activity;

import android.view.KeyEvent;
import android.view.View;

import com.dranelio.ios13.util.AppUtils;

class SearchBarKeyListener implements View.OnKeyListener {

    final MainActivity activity;

    SearchBarKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, so this runs for both the down and the up event of Enter.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            AppUtils.hideSoftKeyboard(activity, activity.searchBar);
            activity.searchBar.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the bar still handles the key itself.
        return false;
    }
}
