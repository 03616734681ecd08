package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

/**
 * Dialog is shown once user toggles the button for the navigation
 * keys or for hiding the widgets.
 */
class ToggleRevertListener implements DialogInterface.OnClickListener {
    /**
     * Toggle confirmation dialog
     */
    final ToggleConfirmDialog toggleConfirmDialog;

    /**
     * Creates an instance of toggle revert listener (being used
     * to fall back when user presses no)
     *
     * @param toggleConfirmDialog Toggle confirm dialog
     */
    ToggleRevertListener(ToggleConfirmDialog toggleConfirmDialog) {
        this.toggleConfirmDialog = toggleConfirmDialog;
    }

    /**
     * Revert the toggle once user presses no when dialog is shown
     *
     * @param dialog Toggle confirm dialog
     * @param which  Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // isChecked is the state the user switched to, so declining sets the button back to the
        // opposite value.
        toggleConfirmDialog.toggleButton.setChecked(!toggleConfirmDialog.isChecked);
        dialog.cancel();
    }
}
