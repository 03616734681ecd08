/*
 * Opens the app for the popup's target name, which is "message", "call" or "chrome", then closes
 * the popup; any other name only closes it.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

class OpenAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    final String name;

    final PopupWindow popupWindow;

    OpenAppClickListener(MainActivity activity, String name, PopupWindow popupWindow) {
        this.activity = activity;
        this.name = name;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        if (this.name.equals("message")) {
            this.activity.openMessageApp();
        } else if (this.name.equals("call")) {
            this.activity.openCallApp();
        } else if (this.name.equals("chrome")) {
            this.activity.openChromeApp();
        }
        // Dismissed after the launch call, whichever branch ran.
        this.popupWindow.dismiss();
    }
}
