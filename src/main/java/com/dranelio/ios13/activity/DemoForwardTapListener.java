package com.dranelio.ios13.activity;

import android.view.View;

class DemoForwardTapListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoForwardTapListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Passes offset 1 to getItem, the same as DemoForwardClickListener.
        this.demoActivity.demo_view_pager.setCurrentItem(this.demoActivity.getItem(1), true);
    }
}
