package com.dranelio.ios13.activity;

import android.view.View;

class DemoCloseListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoCloseListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Leaves the demo from any page without setting a result.
        this.demoActivity.finish();
    }
}
