/*
 * Calls setFlags on the hosting MainActivity whenever the theme shortcut dialog is dismissed, so
 * ThemeShortcutDialog needs a MainActivity as its context.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class ThemeDismissListener implements DialogInterface.OnDismissListener {

    final ThemeShortcutDialog themeShortcutDialog;

    ThemeDismissListener(ThemeShortcutDialog themeShortcutDialog) {
        this.themeShortcutDialog = themeShortcutDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)themeShortcutDialog.context).setFlags();
    }
}
