/*
 * Handles the confirm button of the rename-folder prompt. It checks the new name the same way
 * folder creation does, then rewrites the stored records of the folder named
 * RenameFolderDialog.oldFolderName and refreshes the desktop grid. The folder's record is found by
 * its label among the "Desktop" items, and its child records get the new parent name before the
 * folder's own label is changed.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;

import java.util.List;

class RenameFolderOkListener implements DialogInterface.OnClickListener {
    final RenameFolderDialog renameFolderDialog;
    final EditText etFolderName;

    RenameFolderOkListener(RenameFolderDialog renameFolderDialog, EditText editText) {
        this.renameFolderDialog = renameFolderDialog;
        this.etFolderName = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty name only marks the field with an error.
        if (this.etFolderName.getText().toString().isEmpty()) {
            this.etFolderName.setError("Enter folder name");
        } else if (DesktopItemRecord.getItemByLabel(this.etFolderName.getText().toString(), "Desktop").size() > 0) {
            Toast.makeText(this.renameFolderDialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
            return;
        } else if (this.etFolderName.getText().toString().equals("Desktop")) {
            // "Desktop" names the desktop's own rows, so the folder's apps would join the desktop.
            Toast.makeText(this.renameFolderDialog.context, R.string.write_another_folder_name, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Looks up the folder by its old label; if several records match, only the first is
            // renamed below.
            List<DesktopItemRecord> itemByLabel = DesktopItemRecord.getItemByLabel(this.renameFolderDialog.oldFolderName, "Desktop");
            if (itemByLabel.size() > 0) {
                // Move the folder's children to the new name before renaming the folder itself
                List<DesktopItemRecord> all = DesktopItemRecord.getAll(this.renameFolderDialog.oldFolderName, "ASC");
                for (int i = 0; i < all.size(); i++) {
                    // Each child is saved on its own. Example: renaming "Games" to "Play" sets
                    // parentFolder to "Play" on every record that getAll returned for "Games".
                    all.get(i).parentFolder = this.etFolderName.getText().toString();
                    all.get(i).save();
                }
                itemByLabel.get(0).label = this.etFolderName.getText().toString();
                itemByLabel.get(0).save();
            } else {
                // Shown when no "Desktop" item carries the old label; nothing is saved in that
                // case.
                Toast.makeText(this.renameFolderDialog.context, R.string.unable_to_rename, Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not a record was found, so the grid shows whatever is stored now.
            this.renameFolderDialog.desktopView.refreshAppGrid();
            dialog.cancel();
            AppUtils.hideSoftKeyboard(this.renameFolderDialog.context, this.etFolderName);
        }
        dialog.cancel();
    }
}
