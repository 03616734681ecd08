package com.dranelio.ios13.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.dranelio.ios13.util.AppUtils;

class CreateFolderCancelListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog dialog;

    CreateFolderCancelListener(CreateFolderDialog createFolderDialog) {
        this.dialog = createFolderDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Hides the keyboard before cancelling, since the name field may still hold focus. The
        // context must be an Activity.
        AppUtils.hideKeyboard((Activity) this.dialog.context);
        dialogInterface.cancel();
    }
}
