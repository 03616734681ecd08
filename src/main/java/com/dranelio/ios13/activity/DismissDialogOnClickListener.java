package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and takes no further action.
 */
class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fileExplorerFragment;

    DismissDialogOnClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
