/*
 * Click handler for the demo's skip button: it closes DemoActivity through finish, just as
 * DemoDoneClickListener does for the done button.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class DemoSkipClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoSkipClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Leaves the demo from any page without setting a result.
        this.demoActivity.finish();
    }
}
