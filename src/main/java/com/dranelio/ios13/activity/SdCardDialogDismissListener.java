/*
 * Dismiss listener for the SD card permission dialog; it calls setFlags on the activity reached
 * through the explorer fragment's mcontext, however the dialog was closed.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * Re-applies the activity flags when the SD card permission dialog is dismissed. The fragment's
 * mcontext must be a MainActivity, or the cast fails on dismiss.
 */
class SdCardDialogDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    SdCardDialogDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) this.fragment.mcontext).setFlags();
    }
}
