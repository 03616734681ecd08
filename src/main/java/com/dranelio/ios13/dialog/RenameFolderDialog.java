/*
 * Shows a non-cancelable dialog with one text field for renaming a folder, titled with its current
 * name. Done and Cancel are handled by listeners that receive this dialog and the same EditText.
 * Whenever the dialog is dismissed, the dismiss listener calls MainActivity.setFlags, so the
 * context must be a MainActivity even though it is typed as Context.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrenia.ilauncherteam.R;

import desktop.CustomViews.DesktopView;

@SuppressWarnings("unused")
public class RenameFolderDialog {

    String oldFolderName;
    Context context;
    /**
     * Not read in this class; it is reachable by the listeners, which receive this dialog.
     */
    DesktopView desktopView;

    public RenameFolderDialog(Context context, String oldFolderName, DesktopView desktopView) {
        this.context = context;
        this.oldFolderName = oldFolderName;
        this.desktopView = desktopView;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                com.phonexi.launcher.ios13.ilauncher.R.style.AlertDialogCustom));
        // For an old name of Games, the title reads Rename Games Folder.
        builder.setTitle("Rename " + oldFolderName + " Folder");
        EditText et_folderName = view.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.et_userName);
        et_folderName.setHint("Enter folder name");
        // Back presses and outside touches are ignored, so only Done or Cancel closes it.
        builder.setCancelable(false);
        builder.setView(view);

        /**
         * Sets positive button for rename folder dialog
         */
        builder.setPositiveButton("Done", new RenameFolderOkListener(RenameFolderDialog.this, et_folderName));

        /**
         * Sets negative button for rename folder dialog
         */
        builder.setNegativeButton("Cancel", new RenameFolderCancelListener(RenameFolderDialog.this, et_folderName));
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new RenameFolderDismissListener(RenameFolderDialog.this));
    }
}
