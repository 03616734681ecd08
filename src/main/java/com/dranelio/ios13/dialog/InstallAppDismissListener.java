/*
 * Restores MainActivity's flags when the install dialog closes; it is attached only when that
 * dialog came from MainActivity, because the context is cast to it.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class InstallAppDismissListener implements DialogInterface.OnDismissListener {

    final InstallAppDialog installAppDialog;

    InstallAppDismissListener(InstallAppDialog installAppDialog) {
        this.installAppDialog = installAppDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) installAppDialog.context).setFlags();
    }
}
