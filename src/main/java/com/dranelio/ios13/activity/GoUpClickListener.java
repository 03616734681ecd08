/*
 * Click handler that forwards every tap, whichever view was tapped, to goToPreviousDirectory of
 * the explorer fragment it was built with, which chooses the destination.
 */
package com.dranelio.ios13.activity;

import android.view.View;

/**
 * The explorer's up button: shows the parent folder, or Home from the top of a storage.
 */
class GoUpClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    GoUpClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goToPreviousDirectory();
    }
}
