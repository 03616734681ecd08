package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

/**
 * Listens whenever the dialog is dismissed.
 */
class RemoveAdsInfoDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Remove ads information dialog
     */
    final RemoveAdsInfoDialog removeAdsInfoDialog;

    /**
     * Creates an instance of remove ads info dismiss listener
     * @param removeAdsInfoDialog Remove ads information dialog
     */
    RemoveAdsInfoDismissListener(RemoveAdsInfoDialog removeAdsInfoDialog) {
        // The info dialog's context must be a MainActivity, because the dismiss callback casts it
        // without checking.
        this.removeAdsInfoDialog = removeAdsInfoDialog;
    }

    /**
     * Whenever the dialog is dismissed, the flags of the main activity are set again
     *
     * @param dialog Remove ads info dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) removeAdsInfoDialog.context).setFlags();
    }
}
