package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Lets the user select the grid size.
 */
public class GridSizeDialog {

    /**
     * Context of the activity
     */
    Activity context;

    /**
     * Creates an instance of grid size dialog which displays options
     * for selection of grid size.
     *
     * @param context Context of the activity
     */
    public GridSizeDialog(Activity context) {
        this.context = context;
    }

    /**
     * Shows dialog displaying a title (Select Grid View Size) and the list
     * of grid sizes with the stored one selected
     */
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        // The stored grid position preselects an entry of the grid_size array, so it is expected
        // to be an index into that array. Clicks go to GridSizeClickListener, which closes the
        // list.
        builder.setTitle("Select Grid View Size");

        /**
         * Listens to the grid option selected by the user
         */
        builder.setSingleChoiceItems(context.getResources().getStringArray(R.array.grid_size), PreferenceUtils.getGridPos(context),
                new GridSizeClickListener(GridSizeDialog.this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
