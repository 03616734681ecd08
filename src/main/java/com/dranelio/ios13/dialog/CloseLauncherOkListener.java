package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class CloseLauncherOkListener implements DialogInterface.OnClickListener {
    final CloseLauncherDialog dialog;

    CloseLauncherOkListener(CloseLauncherDialog closeLauncherDialog) {
        this.dialog = closeLauncherDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Finishes the activity first, then cancels the dialog, which also triggers the dismiss
        // listener.
        this.dialog.context.finish();
        dialogInterface.cancel();
    }
}
