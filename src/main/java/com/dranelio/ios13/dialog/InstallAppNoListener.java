package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * Handles the "No" choice of the install app dialog.
 */
class InstallAppNoListener implements DialogInterface.OnClickListener {
    /**
     * Instance of Install app dialog
     */
    final InstallAppDialog installAppDialog;

    /**
     * Creates an instance of install app no listener
     *
     * @param installAppDialog Install app dialog
     */
    InstallAppNoListener(InstallAppDialog installAppDialog) {
        this.installAppDialog = installAppDialog;
    }

    /**
     * Dismiss the dialog if activity not finishing
     *
     * @param dialog  Install app dialog
     * @param which   Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does not dismiss while the activity is finishing, so a window that is being torn down is
        // left alone.
        if (!installAppDialog.context.isFinishing())
            dialog.dismiss();
    }
}
