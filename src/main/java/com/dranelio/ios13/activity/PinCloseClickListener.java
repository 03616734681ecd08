/*
 * Closes the PIN screen on click and uses the left-in and left-out transition in place of the
 * default one.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.phonexi.launcher.ios13.ilauncher.R;

class PinCloseClickListener implements View.OnClickListener {
    final HideAppSetPin hideAppSetPin;

    PinCloseClickListener(HideAppSetPin hideAppSetPin) {
        this.hideAppSetPin = hideAppSetPin;
    }

    @Override
    public void onClick(View view) {
        // finish is called first; overridePendingTransition then sets the animation for that exit.
        this.hideAppSetPin.finish();
        this.hideAppSetPin.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
