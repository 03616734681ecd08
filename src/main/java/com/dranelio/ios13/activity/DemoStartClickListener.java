/*
 * Click handler for the demo's start button: it moves demo_view_pager, with animation, to the
 * index getItem returns, so it behaves exactly like the next button.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class DemoStartClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoStartClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Passes offset 1 to getItem; the previous button passes -1.
        this.demoActivity.demo_view_pager.setCurrentItem(this.demoActivity.getItem(1), true);
    }
}
