package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/** Re-applies the activity flags when the dialog is dismissed. */
class FolderDialogDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    FolderDialogDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Assumes mcontext is a MainActivity. This fires on every dismissal, including a cancel.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) fragment.mcontext).setFlags();
    }
}
