/*
 * Handles a pick from the folder-icon list. When ads are removed, it saves the chosen icon into
 * the stored folder record and refreshes the desktop grid; otherwise it offers the unlock dialog.
 * The picker dialog closes either way.
 */
package com.dranelio.ios13.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.dialog.RemoveAdsConfirmDialog;

import java.util.List;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final AlertDialog alert;

    final MainActivity activity;

    final DesktopItem viewItem;

    FolderItemClickListener(MainActivity activity, DesktopItem viewItem, AlertDialog alert) {
        this.activity = activity;
        this.viewItem = viewItem;
        this.alert = alert;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (MainActivity.isAdRemoved) {
            List<DesktopItemRecord> folderByLabel = DesktopItemRecord.getFolderByLabel(this.viewItem.label, this.viewItem.type);
            // Only the first record matching label and type is updated; with no match, the grid is
            // still refreshed.
            if (folderByLabel.size() > 0) {
                // Stores the tapped entry of the string array together with its position. All other
                // fields are copied from viewItem.
                BitmapUtils.updateDBItem(folderByLabel.get(0), new DesktopItem(this.viewItem.label, this.viewItem.type, this.activity.getResources().getStringArray(R.array.folder_icons)[position], this.viewItem.pkg, this.viewItem.isHidden, 0, position));
            }
            this.activity.desktopView.refreshAppGrid();
        } else {
            new RemoveAdsConfirmDialog(this.activity, "Unlock Feature", "Do you want to enable this feature?", "no_ads", this.activity.editor).showDialog();
        }
        // Runs in both branches.
        this.alert.dismiss();
    }
}
