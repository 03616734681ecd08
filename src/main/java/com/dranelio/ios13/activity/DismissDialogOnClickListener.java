/*
 * Dismisses the dialog on a click from any button it is attached to, without checking which button
 * was pressed; it holds the file explorer fragment it was created for.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    DismissDialogOnClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
