/*
 * Applies a confirmed grid change. It stores the chosen grid position and flags the grid for
 * refresh. It then removes each widget record returned by BitmapUtils.getWidgetsData and cancels
 * the dialog.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;
import com.dranelio.ios13.util.PreferenceUtils;

import java.util.ArrayList;

class ConfirmYesListener implements DialogInterface.OnClickListener {

    final ConfirmDialog confirmDialog;

    ConfirmYesListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.setGridPos(confirmDialog.context, confirmDialog.pos);
        PreferenceUtils.setRefreshGrid(confirmDialog.context, true);
        ArrayList<DesktopItem> widgets = BitmapUtils.getWidgetsData();
        // Removes the widgets one by one by id; an empty list removes nothing.
        for (int i = 0; i < widgets.size(); i++) {
            DesktopItemRecord.removeWidget(widgets.get(i).widgetId);
        }
        dialog.cancel();
    }
}
