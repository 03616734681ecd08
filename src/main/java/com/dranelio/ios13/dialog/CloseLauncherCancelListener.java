package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * "No" only cancels the dialog and leaves the launcher running. The dismiss listener still fires.
 */
class CloseLauncherCancelListener implements DialogInterface.OnClickListener {
    final CloseLauncherDialog dialog;

    CloseLauncherCancelListener(CloseLauncherDialog closeLauncherDialog) {
        this.dialog = closeLauncherDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
