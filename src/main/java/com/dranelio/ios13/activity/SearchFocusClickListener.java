/*
 * Click handler that puts focus on the search bar and asks the input method to show the keyboard
 * for it.
 */
package com.dranelio.ios13.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchFocusClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchBar.requestFocus();

        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as one the user did not explicitly make, so the system
        // may decline to show the keyboard.
        imm.showSoftInput(activity.searchBar, InputMethodManager.SHOW_IMPLICIT);
    }
}
