/*
 * Dismiss listener for the paste confirmation dialog; at dismiss time it looks up the hosting
 * activity through the explorer fragment's mcontext and calls setFlags on it.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * Re-applies the activity flags when the paste confirmation dialog is dismissed.
 */
class PasteDialogDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    PasteDialogDismissListener(FileExplorerFragment fragment) {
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
