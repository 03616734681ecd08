/*
 * Runs whenever the widget selection dialog closes and calls setFlags on the hosting activity; the
 * dialog's context must be a MainActivity or the cast throws.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class WidgetDialogDismissListener implements DialogInterface.OnDismissListener {
    final WidgetSelectionDialog widgetSelectionDialog;

    WidgetDialogDismissListener(WidgetSelectionDialog widgetSelectionDialog) {
        this.widgetSelectionDialog = widgetSelectionDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.widgetSelectionDialog.context).setFlags();
    }
}
