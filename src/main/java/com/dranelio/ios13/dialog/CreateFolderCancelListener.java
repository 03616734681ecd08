/*
 * Handles Cancel in the create-folder prompt: it hides the soft keyboard and then cancels the
 * dialog, so no folder is made.
 */
package com.dranelio.ios13.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.dranelio.ios13.util.AppUtils;

class CreateFolderCancelListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog createFolderDialog;

    CreateFolderCancelListener(CreateFolderDialog createFolderDialog) {
        this.createFolderDialog = createFolderDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast needs the dialog's context to be an Activity; any other Context throws
        // ClassCastException here.
        AppUtils.hideKeyboard((Activity) this.createFolderDialog.context);
        dialog.cancel();
    }
}
