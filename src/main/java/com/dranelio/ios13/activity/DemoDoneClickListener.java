/*
 * Click handler for the demo's done button: it closes DemoActivity through finish, the same effect
 * the skip button has.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class DemoDoneClickListener implements View.OnClickListener {
    final DemoActivity demoActivity;

    DemoDoneClickListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onClick(View view) {
        // Ends the demo without setting a result.
        this.demoActivity.finish();
    }
}
