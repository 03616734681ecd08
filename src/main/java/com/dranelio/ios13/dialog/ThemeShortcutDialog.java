/*
 * Shows a dialog with one checkbox that controls the Theme shortcut on the desktop. showDialog
 * works out state that its listeners share through package-visible fields: the theme package name,
 * the theme icon name and freeShortcutSpace. freeShortcutSpace starts as the count of empty
 * desktop slots; ThemeCheckListener adjusts it and ThemeOkListener checks it. The checkbox starts
 * checked when a "Theme" item already exists on the desktop. The context must be a MainActivity,
 * because showDialog and ThemeDismissListener both cast it.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import ads.DesktopItemRecord;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

public class ThemeShortcutDialog {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Empty desktop slots minus any slot newly claimed by checking the box; a negative value means
     * the shortcut does not fit.
     */
    int freeShortcutSpace;
    String themePkgName, themeIconName;

    public ThemeShortcutDialog(Context context,  SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        freeShortcutSpace = 0;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        freeShortcutSpace = 0;
        themePkgName = AppUtils.getPkgName(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                context, R.style.AlertDialogCustom));
        View checkBoxView = LayoutInflater.from(context).inflate(R.layout.dialog_theme_shortcut, null);
        builder.setTitle("Select Desktop Icons");
        builder.setCancelable(false);
        builder.setView(checkBoxView);
        final CheckBox cb_theme = (CheckBox) checkBoxView.findViewById(R.id.cb_theme);
        if (themePkgName != null) {
            // Scans every theme entry; when several package names contain the substring, the icon
            // name of the last one is kept.
            for (int i = 0; i < ((MainActivity) context).themeInfo.size(); i++) {
                if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.theme")) {
                    themeIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                }
            }
        }
        if (DesktopItemRecord.getItemByLabel("Theme", "Desktop").size() > 0) {
            cb_theme.setChecked(true);
        }

        // Set from the desktop's empty slots each time the dialog opens, before any checkbox click
        // adjusts it.
        freeShortcutSpace = DesktopItemRecord.getEmptySlots("Desktop").size();

        cb_theme.setOnClickListener(new ThemeCheckListener(this, cb_theme));

        builder.setNegativeButton(android.R.string.cancel,
                new ThemeCancelListener(this));
        builder.setPositiveButton(android.R.string.ok,
                new ThemeOkListener(this, cb_theme));
        AlertDialog dialogIcons = builder.create();
        dialogIcons.show();
        dialogIcons.setOnDismissListener(new ThemeDismissListener(this));
    }
}
