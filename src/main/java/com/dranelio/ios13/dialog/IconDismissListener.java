/*
 * Calls setFlags on the hosting MainActivity whenever the icon chooser closes, so
 * IconChooserDialog's context must be a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class IconDismissListener implements DialogInterface.OnDismissListener {

    final IconChooserDialog iconChooserDialog;

    IconDismissListener(IconChooserDialog iconChooserDialog) {
        this.iconChooserDialog = iconChooserDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)iconChooserDialog.context).setFlags();
    }
}
