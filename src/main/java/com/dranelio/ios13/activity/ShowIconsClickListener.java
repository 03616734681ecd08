/*
 * Click handler that makes the ll_iv_icons section inside the given popup view visible. Nothing in
 * this file hides it again.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.phonexi.launcher.ios13.ilauncher.R;

class ShowIconsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final View popUpView;

    ShowIconsClickListener(MainActivity mainActivity, View view) {
        activity = mainActivity;
        popUpView = view;
    }

    @Override
    public void onClick(View view) {
        // The lookup searches within popUpView, not within the activity layout.
        popUpView.findViewById(R.id.ll_iv_icons).setVisibility(View.VISIBLE);
    }
}
