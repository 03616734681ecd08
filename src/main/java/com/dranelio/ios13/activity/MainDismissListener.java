package com.dranelio.ios13.activity;

import android.content.DialogInterface;

/**
 * The fragment's mcontext must be a MainActivity, or the cast fails on dismiss.
 */
class MainDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    MainDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) this.fragment.mcontext).setFlags();
    }
}
