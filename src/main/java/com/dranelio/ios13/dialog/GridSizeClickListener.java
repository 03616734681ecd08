package com.dranelio.ios13.dialog;

import android.content.DialogInterface;

import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Once user selects the grid size from grid size dialog, dialog is shown
 * with confirmation to change the grid size selected.
 */
class GridSizeClickListener implements DialogInterface.OnClickListener {
    /**
     * Grid size dialog instance
     */
    final GridSizeDialog gridSizeDialog;

    /**
     * Creates an instance of grid size click listener
     *
     * @param gridSizeDialog Grid size dialog
     */
    GridSizeClickListener(GridSizeDialog gridSizeDialog) {
        this.gridSizeDialog = gridSizeDialog;
    }

    /**
     * Opens the confirmation only when a different position is picked. Picking the stored one just
     * closes the list. The stored grid position is never changed here.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int clickedPosition) {
        int previousPosition = PreferenceUtils.getGridPos(gridSizeDialog.context);
        if (previousPosition != clickedPosition) {
            String gridSize = gridSizeDialog.context.getString(R.string.do_you_want_to_change_grid_size);
            String gridTitle = gridSizeDialog.context.getString(R.string.confirm_grid_size);
            new ConfirmDialog(gridSizeDialog.context, clickedPosition, gridSize, gridTitle).showDialog();
        }
        dialogInterface.dismiss();
    }
}
