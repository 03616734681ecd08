/*
 * Dismiss listener for the explorer's new-folder dialog: it reaches the hosting activity through
 * the fragment's mcontext and calls setFlags, the same step the other explorer dialogs run when
 * they close.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/** Re-applies the activity flags when the new folder dialog is dismissed. */
class NewFolderDialogDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    NewFolderDialogDismissListener(FileExplorerFragment fragment) {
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
