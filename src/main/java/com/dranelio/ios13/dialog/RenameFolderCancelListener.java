/*
 * Handles Cancel in the rename-folder prompt: it hides the soft keyboard tied to the name field,
 * then cancels the dialog without changing any stored folder.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dranelio.ios13.util.AppUtils;

class RenameFolderCancelListener implements DialogInterface.OnClickListener {
    final RenameFolderDialog renameFolderDialog;
    final EditText etFolderName;

    RenameFolderCancelListener(RenameFolderDialog renameFolderDialog, EditText editText) {
        this.renameFolderDialog = renameFolderDialog;
        this.etFolderName = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideSoftKeyboard(this.renameFolderDialog.context, this.etFolderName);
        dialog.cancel();
    }
}
