/*
 * Dialog button listener for the file explorer whose click handler does nothing.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    NoOpDialogListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
