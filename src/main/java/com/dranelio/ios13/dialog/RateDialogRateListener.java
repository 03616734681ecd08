package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * After rate dialog is shown to the user, user choice is captured.
 */
class RateDialogRateListener implements DialogInterface.OnClickListener {
    /**
     * Instance of rate app dialog
     */
    final RateAppDialog rateAppDialog;

    /**
     * Creates an instance of rate dialog rate listener
     *
     * @param rateAppDialog Rate app dialog
     */
    RateDialogRateListener(RateAppDialog rateAppDialog) {
        // A listener is passed so the Rate button is created. RateAppDialog replaces the button's
        // click handling after show(), so this method is never the real handler.
        this.rateAppDialog = rateAppDialog;
    }

    /**
     * Does nothing; the positive button gets its own click listener
     * once the dialog is shown.
     *
     * @param dialog Rate app dialog
     * @param which  Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
