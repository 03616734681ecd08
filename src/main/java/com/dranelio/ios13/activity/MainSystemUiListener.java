package com.dranelio.ios13.activity;

import android.view.View;

class MainSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity this$0;

    MainSystemUiListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Flags are reapplied on every visibility change, whatever the new value.
     */
    public void onSystemUiVisibilityChange(int i) {
        this.this$0.setFlags();
    }
}
