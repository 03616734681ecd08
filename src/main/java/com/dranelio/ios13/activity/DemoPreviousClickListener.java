/*
 * Moves the demo pager with smooth scrolling to the index that getItem returns for an argument of
 * -1.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class DemoPreviousClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoPreviousClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        this.demoActivity.demo_view_pager.setCurrentItem(this.demoActivity.getItem(-1), true);
    }
}
