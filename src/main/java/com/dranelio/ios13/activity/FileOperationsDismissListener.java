/*
 * Dismiss listener of the file operations popup: the FileOperationsFlagsRunnable it posts reads
 * this listener's fragment field to find the activity to refresh.
 */
package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

class FileOperationsDismissListener implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fragment;

    FileOperationsDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The 600 ms delay lets the popup finish closing before the activity flags are reset.
        this.fragment.listViewLinearLayout.postDelayed(new FileOperationsFlagsRunnable(this), 600);
    }
}
