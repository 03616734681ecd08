/*
 * Builds and shows a Yes/No warning dialog with a title, a message and a grid position. The
 * position sits in a package-visible field so that ConfirmYesListener can store it when Yes is
 * tapped. No only cancels the dialog, through ConfirmCancelListener.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.phonexi.launcher.ios13.ilauncher.R;

public class ConfirmDialog {
    Activity context;
    /**
     * Read by ConfirmYesListener when Yes is tapped.
     */
    int pos;
    private String msg;

    private String title;

    ConfirmDialog(Activity context, int pos, String msg, String title) {
        this.context = context;
        this.pos = pos;
        this.msg = msg;
        this.title = title;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        builder.setTitle(title);
        // With setCancelable(false), back presses and outside taps do not close the dialog, so it
        // ends only through Yes or No.
        builder.setIcon(R.drawable.warning)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new ConfirmYesListener(this))
                .setNegativeButton("No", new ConfirmCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
