/*
 * Click handler that opens the app picker screen for one slot. It passes the slot name and a
 * taskbar flag as extras, then closes the popup it was shown from.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/** Opens AppsListActivity for the given slot and closes the popup. */
class AppsListClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String name;
    final boolean isTaskBar;
    final PopupWindow pw;

    AppsListClickListener(MainActivity activity, String name, boolean isTaskBar, PopupWindow pw) {
        this.activity = activity;
        this.name = name;
        this.isTaskBar = isTaskBar;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        // The activity is started for a result with request code 12, so the reply arrives in this
        // activity's result callback tagged with that code.
        activity.startActivityForResult(new Intent(activity, AppsListActivity.class)
                .putExtra("name", name).putExtra("isTaskBar", isTaskBar), 12);
        pw.dismiss();
    }
}
