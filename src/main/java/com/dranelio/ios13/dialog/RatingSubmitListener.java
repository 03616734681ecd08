/*
 * Click handler built by RateAppDialog with the dialog's rating bar and AlertDialog; the rating is
 * read only when Rate is pressed.
 */
package com.dranelio.ios13.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.obrenia.ilauncherteam.common.Utility;

/**
 * The rate dialog's Rate button: more than three stars open the app's Play Store page, fewer get a
 * thank-you. The dialog closes either way.
 */
class RatingSubmitListener implements View.OnClickListener {
    final RateAppDialog rateAppDialog;
    final RatingBar ratingBar;
    final AlertDialog alertDialog;

    RatingSubmitListener(RateAppDialog rateAppDialog, RatingBar ratingBar, AlertDialog alertDialog) {
        this.rateAppDialog = rateAppDialog;
        this.ratingBar = ratingBar;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Strictly more than three: exactly 3 gets the thank-you toast, while 3.5 or 4 opens the
        // store page.
        if (ratingBar.getRating() > 3) {
            Utility.gotoMarket(rateAppDialog.context, rateAppDialog.context.getPackageName());
        } else {
            Toast.makeText(rateAppDialog.context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the dialog never stays open after Rate.
        alertDialog.dismiss();
    }
}
