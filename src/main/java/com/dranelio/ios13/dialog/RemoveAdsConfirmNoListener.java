package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * After the remove ads confirm dialog is shown to the user.
 */
class RemoveAdsConfirmNoListener implements DialogInterface.OnClickListener {
    /**
     * Remove ads confirm dialog
     */
    final RemoveAdsConfirmDialog removeAdsConfirmDialog;

    /**
     * Creates an instance of remove ads confirm no listener (being used
     * to fall back when user presses no)
     *
     * @param removeAdsConfirmDialog Remove ads confirm dialog
     */
    RemoveAdsConfirmNoListener(RemoveAdsConfirmDialog removeAdsConfirmDialog) {
        this.removeAdsConfirmDialog = removeAdsConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Declining on a dialog titled exactly "Remove Ads" chains to the info dialog; any other
        // title just closes. title must not be null.
        if (removeAdsConfirmDialog.title.equals("Remove Ads"))
            new RemoveAdsInfoDialog(removeAdsConfirmDialog.context).showDialog();
        dialog.cancel();
    }
}
