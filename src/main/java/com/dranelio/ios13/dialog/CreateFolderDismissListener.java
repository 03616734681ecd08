/*
 * Runs whenever the create-folder prompt closes, by either button, and calls setFlags on the
 * hosting activity; the dialog's context must be a MainActivity or the cast throws.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class CreateFolderDismissListener implements DialogInterface.OnDismissListener {
    final CreateFolderDialog createFolderDialog;

    CreateFolderDismissListener(CreateFolderDialog createFolderDialog) {
        this.createFolderDialog = createFolderDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.createFolderDialog.context).setFlags();
    }
}
