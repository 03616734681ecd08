/*
 * Handles the Yes button: it finishes the activity held by the dialog, then cancels the dialog,
 * which in turn makes the dismiss listener call setFlags on that same activity.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class CloseLauncherOkListener implements DialogInterface.OnClickListener {
    final CloseLauncherDialog closeLauncherDialog;

    CloseLauncherOkListener(CloseLauncherDialog closeLauncherDialog) {
        this.closeLauncherDialog = closeLauncherDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.closeLauncherDialog.context.finish();
        dialog.cancel();
    }
}
