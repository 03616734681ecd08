package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * Listens to the action performed on the remove ads info dialog.
 */
class RemoveAdsInfoClickListener implements DialogInterface.OnClickListener {
    /**
     * Remove Ads info dialog
     */
    final RemoveAdsInfoDialog removeAdsInfoDialog;

    /**
     * Creates an instance of remove ads information dialog click listener
     *
     * @param removeAdsInfoDialog Remove ads information dialog
     */
    RemoveAdsInfoClickListener(RemoveAdsInfoDialog removeAdsInfoDialog) {
        this.removeAdsInfoDialog = removeAdsInfoDialog;
    }

    /**
     * Cancel the dialog
     *
     * @param dialog Info dialog
     * @param which  which index selected
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling also dismisses the dialog, which triggers RemoveAdsInfoDismissListener to
        // restore the main activity's flags.
        dialog.cancel();
    }
}
