package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * The fragment's mcontext must be a MainActivity, or the cast fails on dismiss.
 */
class MainDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fileExplorerFragment;

    MainDismissListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) this.fileExplorerFragment.mcontext).setFlags();
    }
}
