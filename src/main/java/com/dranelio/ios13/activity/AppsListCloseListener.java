/*
 * Closes the apps list screen when its close control is clicked; no result is set here before
 * finishing.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class AppsListCloseListener implements View.OnClickListener {
    final AppsListActivity appsListActivity;

    AppsListCloseListener(AppsListActivity appsListActivity) {
        this.appsListActivity = appsListActivity;
    }

    @Override
    public void onClick(View view) {
        this.appsListActivity.finish();
    }
}
