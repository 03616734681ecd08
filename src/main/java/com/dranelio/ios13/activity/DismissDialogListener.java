package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and takes no further action.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fileExplorerFragment;

    DismissDialogListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
