/*
 * Click handler for one More Apps row: it takes the row's item from the adapter's list by a fixed
 * position, asks the package manager for a launch intent for item.pkg, and opens an
 * InstallAppDialog when no such intent exists.
 */
package com.dranelio.ios13.adapter;

import android.content.Intent;
import android.view.View;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.dialog.InstallAppDialog;
import com.dranelio.ios13.model.SectionItem;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Opens the app of a More Apps row when it is installed, else offers to install it.
 */
class AdClickListener implements View.OnClickListener {
    final AdAdapter adapter;
    final int position;

    AdClickListener(AdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed at bind time, so it must still index the same item when the row
        // is tapped.
        SectionItem item = adapter.list.get(position);
        Intent launchIntent = adapter.mcontext.getPackageManager().getLaunchIntentForPackage(item.pkg);
        // A null intent means the package is not installed or has no launcher entry.
        if (launchIntent != null) {
            adapter.mcontext.startActivity(launchIntent);
        } else {
            // The last argument is true only when the adapter's context is a MainActivity.
            new InstallAppDialog(adapter.mcontext, item.pkg, R.drawable.transparent, "",
                    adapter.mcontext instanceof MainActivity).showDialog();
        }
    }
}
