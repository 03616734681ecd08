package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * After rate dialog is shown to the user, user choice is captured.
 */
class RateDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Instance of rate app dialog
     */
    final RateAppDialog rateAppDialog;

    /**
     * Creates an instance of rate dialog cancel listener
     *
     * @param rateAppDialog Rate app dialog
     */
    RateDialogCancelListener(RateAppDialog rateAppDialog) {
        // Cancelling also dismisses the dialog, so RateDialogDismissListener then restores the
        // main activity's flags.
        this.rateAppDialog = rateAppDialog;
    }

    /**
     * Dialog is cancelled if rate button is not clicked
     *
     * @param dialog Dialog to be cancelled
     * @param which  Which option is selected
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
