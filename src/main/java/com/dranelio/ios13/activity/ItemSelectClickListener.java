/*
 * Click handler that passes one launcher item to the activity's item click handler. It then closes
 * both the alert dialog and the popup that offered the item.
 */
package com.dranelio.ios13.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.LauncherItem;

/** Opens the chosen item and closes the dialog and the popup. */
class ItemSelectClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LauncherItem attributes;
    final AlertDialog alert;
    final PopupWindow pw;

    ItemSelectClickListener(MainActivity activity, LauncherItem attributes, AlertDialog alert, PopupWindow pw) {
        this.activity = activity;
        this.attributes = attributes;
        this.alert = alert;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        // The dialog and the popup are dismissed only after the item handler returns.
        activity.onItemClickListener(attributes, "");
        alert.dismiss();
        pw.dismiss();
    }
}
