/*
 * Shows a rating dialog built from an inflated layout that holds a rating bar. After show,
 * RatingSubmitListener takes over the Rate button's clicks and gets the rating bar and the dialog.
 * Cancel cancels, and any close passes through the dismiss listener, which needs the context to be
 * a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.obrenia.ilauncherteam.R;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class RateAppDialog {
    Activity context;

    public RateAppDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_rate_app, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                com.phonexi.launcher.ios13.ilauncher.R.style.AlertDialogCustom));
        RatingBar ratingBar = view.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.dialog_rating_rating_bar);

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(view);
        // This listener does nothing; it only makes the builder create the Rate button, whose real
        // handler is attached below.
        alertDialogBuilder.setPositiveButton("Rate", new RateDialogRateListener(RateAppDialog.this));
        alertDialogBuilder.setNegativeButton("Cancel", new RateDialogCancelListener(RateAppDialog.this));
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton returns the button only once the dialog is shown, so this must follow show.
        // Replacing its OnClickListener skips the dialog's own dismiss, so Rate leaves the dialog
        // open unless the new listener closes it.
        Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setOnClickListener(new RatingSubmitListener(RateAppDialog.this, ratingBar, alertDialog));

        alertDialog.setOnDismissListener(new RateDialogDismissListener(RateAppDialog.this));
    }
}
