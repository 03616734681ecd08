/*
 * Runs after the close-launcher prompt goes away by either button and calls setFlags on the
 * hosting activity; the cast throws ClassCastException unless the dialog was built with a
 * MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class CloseLauncherDismissListener implements DialogInterface.OnDismissListener {
    final CloseLauncherDialog closeLauncherDialog;

    CloseLauncherDismissListener(CloseLauncherDialog closeLauncherDialog) {
        this.closeLauncherDialog = closeLauncherDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.closeLauncherDialog.context).setFlags();
    }
}
