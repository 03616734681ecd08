/*
 * Shows a non-cancelable prompt with one text field for a new folder name and, once a folder is
 * accepted, writes it into the desktop grid held by the given DesktopView. CreateFolderOkListener
 * checks the name and calls addFolderToList, and CreateFolderCancelListener only closes the
 * prompt. CreateFolderDismissListener runs last in both cases. The listeners read the context
 * field directly, so it must be an Activity for Cancel and a MainActivity for dismissal and the
 * delayed refresh.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrenia.ilauncherteam.R;

import launcher.model.DesktopItem;
import desktop.CustomViews.DesktopView;

public class CreateFolderDialog {
    /**
     * Package-visible so the listeners can show toasts through it and cast it to reach the hosting
     * activity.
     */
    Context context;
    private DesktopView desktopView;

    public CreateFolderDialog(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
    }

    // Puts the new folder into the first empty desktop slot
    final void addFolderToList(DesktopItem desktopItem) {
        // Reuses an existing placeholder slot instead of adding a view, so the grid size stays the
        // same. If no entry has type "AppEmpty", the loop ends and the folder is not placed.
        // Example: with types [App, AppEmpty, AppEmpty], only index 1 is filled.
        for (int i = 0; i < this.desktopView.mViews.size(); i++) {
            if (this.desktopView.mViews.get(i).type.equals("AppEmpty")) {
                this.desktopView.mViews.get(i).label = desktopItem.label;
                this.desktopView.mViews.get(i).type = desktopItem.type;
                this.desktopView.mViews.get(i).useMask = desktopItem.useMask;
                this.desktopView.mViews.get(i).themeResIdName = desktopItem.themeResIdName;
                this.desktopView.mViews.get(i).themePackage = desktopItem.themePackage;
                this.desktopView.mViews.get(i).resIdName = desktopItem.resIdName;
                this.desktopView.mViews.get(i).useTheme = desktopItem.useTheme;
                // Any field not copied above keeps the placeholder's old value when
                // setBitmapAndText is called on the slot.
                this.desktopView.setBitmapAndText(this.desktopView.mViews.get(i));
                return;
            }
        }
    }

    @SuppressLint({"RestrictedApi"})
    public void showDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_edit_text, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, com.phonexi.launcher.ios13.ilauncher.R.style.AlertDialogCustom));
        builder.setTitle(this.context.getString(com.phonexi.launcher.ios13.ilauncher.R.string.create_folder));
        // The same EditText is handed to the Done listener, which reads the folder name from it at
        // click time.
        EditText editText = (EditText) view.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.et_userName);
        editText.setHint("Enter folder name");
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton("Done", new CreateFolderOkListener(this, editText));
        builder.setNegativeButton("Cancel", new CreateFolderCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after either button's cancel(), giving the activity its setFlags call.
        dialog.setOnDismissListener(new CreateFolderDismissListener(this));
    }
}
