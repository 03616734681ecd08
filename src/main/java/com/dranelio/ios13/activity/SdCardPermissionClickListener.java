/*
 * Dialog button handler that requests SD card access through AppUtils with the fragment's context,
 * then closes the dialog.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

import com.dranelio.ios13.util.AppUtils;

/**
 * Requests the SD card permission and closes the dialog.
 */
class SdCardPermissionClickListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    SdCardPermissionClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.getSDCardPermission(fragment.mcontext);
        // cancel is used rather than dismiss, so any cancel listener set on the dialog also runs.
        dialogInterface.cancel();
    }
}
