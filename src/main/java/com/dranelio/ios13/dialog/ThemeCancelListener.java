/*
 * Cancel button of the theme shortcut dialog: dismisses it without touching preferences or the
 * desktop, so any checkbox change is dropped.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

class ThemeCancelListener implements DialogInterface.OnClickListener {

    final ThemeShortcutDialog themeShortcutDialog;

    ThemeCancelListener(ThemeShortcutDialog themeShortcutDialog) {
        this.themeShortcutDialog = themeShortcutDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
