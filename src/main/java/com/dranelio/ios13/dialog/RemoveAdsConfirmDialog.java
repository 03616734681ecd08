package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.content.SharedPreferences;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Asks the user to confirm removing the ads.
 */
public class RemoveAdsConfirmDialog {
    /**
     * Context of the activity
     */
    Activity context;

    /**
     * Title of the dialog (Remove ads)
     */
    String title;

    /**
     * Message / Description of the application purchase
     */
    private String message;

    /**
     * Shared preferences editor
     */
    private SharedPreferences.Editor editor;
    /**
     * Stock keeping unit
     */
    String SKU;

    /**
     * Instantiates an instance of remove ads confirmation dialog
     * <p>
     * Configures the title, message for the dialog to be shown and
     * the sku which is passed to the main activity if user presses yes.
     * <p>Context is used for invoking dialog
     * <p>
     * Editor is used to store the shared preference to know whether
     * the dialog has been shown to the user or not.
     *
     * @param context Context is used to show the dialog
     * @param title   Title is the title of the dialog
     * @param message Message of the purchase is the description
     * @param SKU     sku for premium purchase
     * @param editor  Editor
     */
    public RemoveAdsConfirmDialog(Activity context, String title, String message, String SKU, SharedPreferences.Editor editor) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.SKU = SKU;
        this.editor = editor;
    }

    /**
     * Dialog is shown with title, message, positive and negative buttons
     * <p>If user presses yes, the main activity handles the remove ad click
     */
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Yes", new RemoveAdsConfirmYesListener(RemoveAdsConfirmDialog.this)).setNegativeButton("No", new RemoveAdsConfirmNoListener(RemoveAdsConfirmDialog.this));
        AlertDialog alert11 = alertDialogBuilder.create();
        // Not shown while the activity is finishing. The showRemoveAdDialog flag is cleared only
        // after show() returns, so a failed or skipped show leaves it unchanged.
        if (!context.isFinishing()) {
            try {
                alert11.show();
                editor.putBoolean("showRemoveAdDialog", false);
                // commit() writes synchronously, so the flag is stored before showDialog returns.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Attached even when the dialog was not shown; it only fires on an actual dismissal.
        alert11.setOnDismissListener(new RemoveAdsConfirmDismissListener(RemoveAdsConfirmDialog.this));
    }
}
