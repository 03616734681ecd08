/*
 * Handles a tap in the icon grid. When ads are removed, it writes the picked resource name to the
 * first record matching the item's label and type, then refreshes the desktop grid. Otherwise it
 * shows an unlock offer instead. The chooser is dismissed in both cases.
 */
package com.dranelio.ios13.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import ads.DesktopItemRecord;

import com.dranelio.ios13.activity.MainActivity;

import java.util.List;

class IconPickListener implements AdapterView.OnItemClickListener {

    final IconChooserDialog iconChooserDialog;
    final AlertDialog alert;

    IconPickListener(IconChooserDialog iconChooserDialog, AlertDialog alert) {
        this.iconChooserDialog = iconChooserDialog;
        this.alert = alert;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (MainActivity.isAdRemoved) {
            List<DesktopItemRecord> desktop = DesktopItemRecord.getFolderByLabel(iconChooserDialog.viewItem.label, iconChooserDialog.viewItem.type);
            // When no record matches, nothing is saved, but the grid is still refreshed.
            if (desktop.size() > 0) {
                // position indexes iconsList, which also backs the adapter, so the tapped cell and
                // the stored name line up.
                desktop.get(0).themeResIdName = iconChooserDialog.iconsList.get(position).themResIdName;
                desktop.get(0).save();
            }
            ((MainActivity) iconChooserDialog.context).desktopView.refreshAppGrid();
        } else {
            RemoveAdsConfirmDialog ad = new RemoveAdsConfirmDialog((Activity) iconChooserDialog.context, "Unlock Feature", "Do you want to enable this feature?",
                    "no_ads", ((MainActivity) iconChooserDialog.context).editor);
            ad.showDialog();
        }
        alert.dismiss();
    }
}
