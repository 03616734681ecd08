/*
 * Applies the theme shortcut choice when OK is tapped. A negative free-slot count means the
 * checked box needs a desktop slot that isn't there. In that case a toast is shown, and this
 * listener neither changes the desktop nor dismisses the dialog. Otherwise the
 * "isThemesShortcutPresent" preference is compared with the checkbox, so a shortcut is added or
 * removed only when the state changes, and the dialog is dismissed.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;
import launcher.model.DesktopItem;

class ThemeOkListener implements DialogInterface.OnClickListener {

    final ThemeShortcutDialog themeShortcutDialog;
    final CheckBox cb_theme;

    ThemeOkListener(ThemeShortcutDialog themeShortcutDialog, CheckBox cb_theme) {
        this.themeShortcutDialog = themeShortcutDialog;
        this.cb_theme = cb_theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, with no empty desktop slot, newly checking the box gives 0 - 1 = -1, which
        // falls into the toast branch.
        if (themeShortcutDialog.freeShortcutSpace >= 0) {
            boolean isShowThemeShortcut = false;
            boolean isRemoveThemeShortcut = false;
            if (cb_theme.isChecked()) {
                // Adds only when the preference says no shortcut exists yet, so an already-present
                // shortcut is not added a second time.
                if (!themeShortcutDialog.sharedPreferences.getBoolean("isThemesShortcutPresent", false)) {
                    isShowThemeShortcut = true;
                    themeShortcutDialog.editor.putBoolean("isThemesShortcutPresent", true);
                    themeShortcutDialog.editor.commit();
                }
            } else {
                if (themeShortcutDialog.sharedPreferences.getBoolean("isThemesShortcutPresent", false)) {
                    isRemoveThemeShortcut = true;
                    themeShortcutDialog.editor.putBoolean("isThemesShortcutPresent", false);
                    themeShortcutDialog.editor.commit();
                }
            }
            if (isRemoveThemeShortcut) {
                ((MainActivity)themeShortcutDialog.context).removeSysIconShortcut("Theme");
            }
            if (isShowThemeShortcut) {
                // With a package name, the shortcut carries the package and icon name found by
                // ThemeShortcutDialog; without one, the shorter constructor is used.
                if (AppUtils.getPkgName(themeShortcutDialog.context) != null) {
                    ((MainActivity) themeShortcutDialog.context).addShortcut(new DesktopItem("Theme", "SystemIcon",
                            "themes_desktop_icon", "computer.theme", true,
                            false, themeShortcutDialog.themePkgName,
                            themeShortcutDialog.themeIconName));
                } else {
                    ((MainActivity) themeShortcutDialog.context).addShortcut(new DesktopItem("Theme", "SystemIcon",
                            "themes_desktop_icon", "computer.theme"));
                }
            }
            dialog.dismiss();
        } else {
            Toast.makeText(themeShortcutDialog.context, themeShortcutDialog.context.getString(R.string.shortcut_limit), Toast.LENGTH_LONG).show();
        }
    }
}
