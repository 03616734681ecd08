/*
 * Closes the given AlertDialog when a view inside it is clicked. The WidgetSelectionDialog
 * reference is stored, but the click does not read it.
 */
package com.dranelio.ios13.dialog;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final WidgetSelectionDialog widgetSelectionDialog;
    final AlertDialog alertDialog;

    DialogDismissClickListener(WidgetSelectionDialog widgetSelectionDialog, AlertDialog alertDialog) {
        this.widgetSelectionDialog = widgetSelectionDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
    }
}
