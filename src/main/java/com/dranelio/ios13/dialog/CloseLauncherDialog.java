/*
 * Builds and shows a Yes/No prompt asking whether to close the launcher. Yes goes to
 * CloseLauncherOkListener, No goes to CloseLauncherCancelListener, and dismissal goes to
 * CloseLauncherDismissListener. Each listener holds this object and reads its context field, so
 * the activity passed in must be a MainActivity for the dismiss path to work.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.phonexi.launcher.ios13.ilauncher.R;

public class CloseLauncherDialog {
    /**
     * Package-visible so the listeners can reach it: the Yes listener finishes it and the dismiss
     * listener casts it to MainActivity.
     */
    Activity context;

    public CloseLauncherDialog(Activity activity) {
        this.context = activity;
    }

    @SuppressLint({"RestrictedApi"})
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("Close Launcher");
        // setCancelable(false) stops Back and outside taps from closing the prompt, so only the
        // two buttons end it.
        builder.setMessage("Do you want to close the launcher?").setCancelable(false).setPositiveButton("Yes", new CloseLauncherOkListener(this)).setNegativeButton("No", new CloseLauncherCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Attached after show() but before any dismissal can happen, so it also runs for the
        // cancel() that each button calls.
        dialog.setOnDismissListener(new CloseLauncherDismissListener(this));
    }
}
