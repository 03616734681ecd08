/*
 * Click handler for the demo's next button: it scrolls demo_view_pager, with animation, to the
 * page index that DemoActivity.getItem returns for offset 1.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class DemoNextClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoNextClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Passes offset 1 to getItem, the same as DemoStartClickListener.
        this.demoActivity.demo_view_pager.setCurrentItem(this.demoActivity.getItem(1), true);
    }
}
