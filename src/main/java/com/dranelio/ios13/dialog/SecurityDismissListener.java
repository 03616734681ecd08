/*
 * Calls setFlags on the hosting MainActivity whenever the security pin dialog is dismissed, so
 * SecurityPinDialog's context must be a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class SecurityDismissListener implements DialogInterface.OnDismissListener {

    final SecurityPinDialog securityPinDialog;

    SecurityDismissListener(SecurityPinDialog securityPinDialog) {
        this.securityPinDialog = securityPinDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)securityPinDialog.context).setFlags();
    }
}
