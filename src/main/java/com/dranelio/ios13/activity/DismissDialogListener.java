/*
 * Dialog button listener used by the file explorer fragment; whichever button it is attached to, a
 * click only dismisses the dialog.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    DismissDialogListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
