/*
 * On Cancel of the pin prompt, sets the toggle to the opposite of the requested state, then
 * cancels the dialog.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class PinCancelListener implements DialogInterface.OnClickListener {

    final PinDialog pinDialog;

    PinCancelListener(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, when the dialog was opened with isChecked true, the toggle goes back to
        // false.
        if (pinDialog.isChecked) {
            pinDialog.checkBox.setChecked(false);
        } else {
            pinDialog.checkBox.setChecked(true);
        }
        dialog.cancel();
    }
}
