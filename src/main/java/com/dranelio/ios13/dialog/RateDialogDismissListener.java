package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

/**
 * Listens to the dialog dismiss events.
 */
class RateDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Instance of rate app dialog
     */
    final RateAppDialog rateAppDialog;

    /**
     * Creates an instance of rate app dismiss listener which is being
     * invoked whenever rate dialog is dismissed.
     *
     * @param rateAppDialog Rate app dialog
     */
    RateDialogDismissListener(RateAppDialog rateAppDialog) {
        // The rate dialog's context must be a MainActivity, because onDismiss casts it without
        // checking.
        this.rateAppDialog = rateAppDialog;
    }

    /**
     * Whenever the dialog is dismissed, the flags of the main activity are set again
     *
     * @param dialog Rate app dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) rateAppDialog.context).setFlags();
    }
}
