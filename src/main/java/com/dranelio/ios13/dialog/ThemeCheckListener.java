/*
 * Keeps ThemeShortcutDialog.freeShortcutSpace in step with the theme checkbox. Checking the box
 * takes one free desktop slot and unchecking gives it back. For example, 0 free slots become -1
 * when the box is checked, and ThemeOkListener rejects that.
 */
package com.dranelio.ios13.dialog;

import android.view.View;
import android.widget.CheckBox;

class ThemeCheckListener implements View.OnClickListener {

    final ThemeShortcutDialog themeShortcutDialog;
    final CheckBox cb_theme;

    ThemeCheckListener(ThemeShortcutDialog themeShortcutDialog, CheckBox cb_theme) {
        this.themeShortcutDialog = themeShortcutDialog;
        this.cb_theme = cb_theme;
    }

    @Override
    public void onClick(View v) {
        if (cb_theme.isChecked()) {
            themeShortcutDialog.freeShortcutSpace -= 1;
        } else {
            themeShortcutDialog.freeShortcutSpace += 1;
        }
    }
}
