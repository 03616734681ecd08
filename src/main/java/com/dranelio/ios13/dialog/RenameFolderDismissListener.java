package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

/**
 * Listens once the dialog shown to the user is dismissed.
 */
class RenameFolderDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Rename folder dialog instance
     */
    final RenameFolderDialog renameFolderDialog;

    /**
     * Creates an instance of rename folder dismiss listener
     *
     * @param renameFolderDialog Rename folder dialog
     */
    RenameFolderDismissListener(RenameFolderDialog renameFolderDialog) {
        // The dialog's context must be a MainActivity. onDismiss casts it without a check to
        // restore the activity's flags.
        this.renameFolderDialog = renameFolderDialog;
    }

    /**
     * Dialog is dismissed and the flags of the main activity are set again
     *
     * @param dialog Rename folder dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) renameFolderDialog.context).setFlags();
    }
}
