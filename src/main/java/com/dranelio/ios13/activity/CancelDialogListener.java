/*
 * Dialog button handler that only cancels its own dialog, which also fires any cancel listener set
 * on that dialog.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DefaultLauncherHelper helper;

    CancelDialogListener(DefaultLauncherHelper defaultLauncherHelper) {
        this.helper = defaultLauncherHelper;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
