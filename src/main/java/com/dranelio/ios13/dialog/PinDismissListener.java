/*
 * Calls setFlags on the hosting MainActivity whenever the pin dialog is dismissed, whether through
 * OK, Cancel or any other close.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class PinDismissListener implements DialogInterface.OnDismissListener {

    final PinDialog pinDialog;

    PinDismissListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)pinDialog.context).setFlags();
    }
}
