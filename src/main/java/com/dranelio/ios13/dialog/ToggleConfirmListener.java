package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.PreferenceUtils;

import java.util.ArrayList;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

/**
 * Dialog is shown once user toggles the button for the navigation
 * keys or for hiding the widgets.
 */
class ToggleConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Instance of toggle confirmation dialog
     */
    final ToggleConfirmDialog toggleConfirmDialog;

    /**
     * Creates an instance of toggle confirm listener
     *
     * @param toggleConfirmDialog Toggle confirm dialog
     */
    ToggleConfirmListener(ToggleConfirmDialog toggleConfirmDialog) {
        this.toggleConfirmDialog = toggleConfirmDialog;
    }

    /**
     * If user presses yes, the grid is marked for refresh and the toggle
     * value is stored either as navigation keys or hide widgets value,
     * then all widgets are removed.
     *
     * @param dialog Toggle confirm dialog
     * @param which  Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The grid is marked for refresh on both paths, whichever setting is stored.
        PreferenceUtils.setRefreshGrid(toggleConfirmDialog.context, true);

        if (toggleConfirmDialog.isNavKeysConfirmation)
            PreferenceUtils.setNavKeysEnabled(toggleConfirmDialog.context, toggleConfirmDialog.isChecked);
        else {
            // Only the hide-widgets path updates the desktop widgets at once. That path requires a
            // MainActivity context.
            PreferenceUtils.setHideWidgetsEnabled(toggleConfirmDialog.context, toggleConfirmDialog.isChecked);
            ((MainActivity) toggleConfirmDialog.context).showHideDesktopWidgets();
        }

        // Every widget from getWidgetsData is removed on both paths. An empty list removes
        // nothing.
        ArrayList<DesktopItem> list = BitmapUtils.getWidgetsData();
        for (int i = 0; i < list.size(); i++) {
            DesktopItemRecord.removeWidget(list.get(i).widgetId);
        }
        dialog.cancel();
    }
}
