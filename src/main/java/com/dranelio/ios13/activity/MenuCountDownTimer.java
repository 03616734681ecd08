/*
 * Timer used by the start menu toggle to open the menu after a delay: ticks do nothing, and
 * onFinish calls showMenu on the main activity.
 */
package com.dranelio.ios13.activity;

import android.os.CountDownTimer;

class MenuCountDownTimer extends CountDownTimer {
    final StartMenuToggleListener startMenuToggleListener;

    MenuCountDownTimer(StartMenuToggleListener startMenuToggleListener, long millisInFuture, long countDownInterval) {
        // With a duration of zero, start() calls onFinish at once, so the menu opens with no wait.
        super(millisInFuture, countDownInterval);
        this.startMenuToggleListener = startMenuToggleListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.startMenuToggleListener.initializer.mainActivity.showMenu();
    }
}
