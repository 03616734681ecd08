/*
 * Cancel button of the security pin prompt: closes it without checking the pin, so the file
 * manager is not opened.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class SecurityCancelListener implements DialogInterface.OnClickListener {

    final SecurityPinDialog securityPinDialog;

    SecurityCancelListener(SecurityPinDialog securityPinDialog) {
        this.securityPinDialog = securityPinDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
