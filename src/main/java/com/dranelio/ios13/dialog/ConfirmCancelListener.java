/*
 * Handles the No button of the confirm dialog by cancelling it and leaves every stored setting as
 * it was.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final ConfirmDialog confirmDialog;

    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
