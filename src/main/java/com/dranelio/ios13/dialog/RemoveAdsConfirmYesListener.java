package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

/**
 * After the remove ads confirm dialog is shown to the user.
 */
class RemoveAdsConfirmYesListener implements DialogInterface.OnClickListener {
    /**
     * Instance of remove ads confirm dialog
     */
    final RemoveAdsConfirmDialog removeAdsConfirmDialog;

    /**
     * Creates an instance of remove ads confirm yes listener (being used
     * when user presses yes)
     *
     * @param removeAdsConfirmDialog Remove ads confirm dialog
     */
    RemoveAdsConfirmYesListener(RemoveAdsConfirmDialog removeAdsConfirmDialog) {
        // The dialog's context must be a MainActivity, since onClick casts it without a check.
        this.removeAdsConfirmDialog = removeAdsConfirmDialog;
    }

    /**
     * Passes the SKU to the main activity when user presses yes button
     *
     * @param dialog Remove ads confirm dialog
     * @param which  Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) removeAdsConfirmDialog.context).onRemoveAdButtonClicked(removeAdsConfirmDialog.SKU);
        // Cancelled only after the SKU is handed to MainActivity, so that call runs before the
        // dismiss listener restores the flags.
        dialog.cancel();
    }
}
