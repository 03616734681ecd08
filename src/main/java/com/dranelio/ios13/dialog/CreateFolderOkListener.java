/*
 * Handles Done in the create-folder prompt. It checks the typed name, builds a folder DesktopItem
 * and passes it to BitmapUtils.addItems under the "Desktop" parent. If that succeeds, it places
 * the folder in the first empty desktop slot through CreateFolderDialog.addFolderToList. A
 * RefreshDesktopRunnable is then posted on the name field to invalidate the desktop and hide the
 * keyboard. The name is checked in this order: empty, already used by a "Desktop" item, then the
 * literal "Desktop".
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import launcher.utils.BitmapUtils;
import launcher.model.DesktopItem;
import ads.DesktopItemRecord;

import java.util.ArrayList;

class CreateFolderOkListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog createFolderDialog;
    final EditText etFolderName;

    CreateFolderOkListener(CreateFolderDialog createFolderDialog, EditText editText) {
        this.createFolderDialog = createFolderDialog;
        this.etFolderName = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.etFolderName.getText().toString().isEmpty()) {
            this.etFolderName.setError("Enter folder name");
        } else if (DesktopItemRecord.getItemByLabel(this.etFolderName.getText().toString(), "Desktop").size() > 0) {
            // A label match among the "Desktop" items counts as a duplicate, e.g. typing "Games"
            // when any item is already labelled "Games". This check runs before the reserved-name
            // check, so a name that fails both is reported as a duplicate.
            Toast.makeText(this.createFolderDialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
            return;
        } else if (this.etFolderName.getText().toString().equals("Desktop")) {
            // The literal "Desktop" is refused because it is the same key passed to addItems and
            // getItemByLabel as the parent.
            Toast.makeText(this.createFolderDialog.context, R.string.write_another_folder_name, Toast.LENGTH_SHORT).show();
            return;
        } else {
            DesktopItem desktopItem = new DesktopItem();
            desktopItem.useMask = false;
            desktopItem.type = "AppFolderIcon";
            // The themed icon is used only when both the package name and the theme folder name
            // are non-null; otherwise the plain "filetype_dir" resource is used with useTheme
            // false.
            if (AppUtils.getPkgName(this.createFolderDialog.context) != null && PreferenceUtils.getThemeFolderName(this.createFolderDialog.context) != null) {
                desktopItem.themeResIdName = PreferenceUtils.getThemeFolderName(this.createFolderDialog.context);
                desktopItem.themePackage = AppUtils.getPkgName(this.createFolderDialog.context);
                desktopItem.resIdName = "filetype_dir";
                desktopItem.useTheme = true;
            } else {
                desktopItem.resIdName = "filetype_dir";
                desktopItem.useTheme = false;
            }
            desktopItem.label = this.etFolderName.getText().toString();
            ArrayList<DesktopItem> arrayList = new ArrayList<>();
            arrayList.add(desktopItem);
            // A false return from addItems is reported as the shortcut limit being reached, and
            // the in-memory grid is then left unchanged.
            if (!BitmapUtils.addItems(arrayList, "Desktop")) {
                Toast.makeText(this.createFolderDialog.context, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
            } else {
                this.createFolderDialog.addFolderToList(desktopItem);
            }
            // Posted on both outcomes; it runs on the UI thread 300 ms later, after this method
            // and its cancel() calls have returned.
            this.etFolderName.postDelayed(new RefreshDesktopRunnable(this), 300L);
            dialog.cancel();
        }
        dialog.cancel();
    }
}
