package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.ToggleButton;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Dialog is shown once user toggles the button for the navigation
 * keys or for hiding the widgets.
 */
public class ToggleConfirmDialog {

    /**
     * Context of the activity
     */
    Activity context;

    /**
     * Message of the dialog
     */
    private String msg;

    /**
     * Title of the dialog
     */
    private String title;

    /**
     * Toggle button is used to change the value
     */
    ToggleButton toggleButton;

    /**
     * Whether it is checked or not
     */
    boolean isChecked;

    /**
     * Whether dialog is shown for navigation keys confirmation
     */
    boolean isNavKeysConfirmation;

    /**
     * Creates an instance for toggle confirmation dialog
     *
     * @param context                Context
     * @param msg                    Message based on the toggle type
     * @param title                  Title based on the toggle type
     * @param toggleButton           Toggle button
     * @param isChecked              Whether its checked
     * @param isNavKeysConfirmation  Whether dialog is shown for navigation keys confirmation
     */
    public ToggleConfirmDialog(Activity context, String msg, String title, ToggleButton toggleButton, boolean isChecked, boolean isNavKeysConfirmation) {
        // isChecked is the toggle's new state. It is stored when the user picks Yes and reverted
        // when the user picks No.
        this.context = context;
        this.msg = msg;
        this.title = title;
        this.toggleButton = toggleButton;
        this.isChecked = isChecked;
        this.isNavKeysConfirmation = isNavKeysConfirmation;
    }

    /**
     * Shows the dialog with title, message, yes and no button
     */
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        // Non-cancelable, so the toggle cannot stay changed without an answer: Yes stores the
        // value and No flips the button back. No dismiss listener is attached to this dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setIcon(R.drawable.warning).setMessage(msg).setCancelable(false)
                .setPositiveButton("Yes", new ToggleConfirmListener(ToggleConfirmDialog.this))
                .setNegativeButton("No", new ToggleRevertListener(ToggleConfirmDialog.this));
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }
}
