package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

/**
 * Listens for whenever the remove ads confirm dialog is closed.
 */
class RemoveAdsConfirmDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Instance of remove ads confirm dialog
     */
    final RemoveAdsConfirmDialog removeAdsConfirmDialog;

    /**
     * Creates an instance of remove ads confirm dismiss listener
     *
     * @param removeAdsConfirmDialog Remove ads confirm dialog
     */
    RemoveAdsConfirmDismissListener(RemoveAdsConfirmDialog removeAdsConfirmDialog) {
        this.removeAdsConfirmDialog = removeAdsConfirmDialog;
    }

    /**
     * Runs whichever button closed the dialog. It needs a MainActivity context.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) removeAdsConfirmDialog.context).setFlags();
    }
}
