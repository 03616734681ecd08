/*
 * Handles the No button of the close-launcher prompt by cancelling the dialog, which leaves the
 * activity running; because cancelling a dialog dismisses it, the dialog's dismiss listener still
 * runs afterwards.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class CloseLauncherCancelListener implements DialogInterface.OnClickListener {
    final CloseLauncherDialog closeLauncherDialog;

    CloseLauncherCancelListener(CloseLauncherDialog closeLauncherDialog) {
        this.closeLauncherDialog = closeLauncherDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
