package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * App dialog is used to open the store page of an app.
 */
public class InstallAppDialog {
    /**
     * Context of the activity
     */
    Activity context;

    /**
     * Number of days the ads are removed for after installing the app
     */
    String time;

    /**
     * Package name of the app to be downloaded
     */
    String pkg;

    /**
     * Icon to be shown on the dialog once it is shown to the user.
     */
    private int icon;

    /**
     * Whether dialog is being shown from MainActivity
     */
    private boolean isMainActivity;

    /**
     * Creates an instance of app dialog configuring the icon to be shown
     *
     * @param context        Context of the activity
     * @param pkg            Apps package name
     * @param icon           Icon to be shown on the dialog
     * @param time           If not empty or not null, the days for which
     *                       ads are removed after installing the app
     * @param isMainActivity Whether the dialog is shown from MainActivity
     */
    public InstallAppDialog(Activity context, String pkg, int icon, String time, boolean isMainActivity) {
        this.context = context;
        this.pkg = pkg;
        this.time = time;
        this.icon = icon;
        this.isMainActivity = isMainActivity;
    }

    /**
     * Non-cancelable. The day count is appended only when time is non-empty. For example, time "3"
     * adds " It will remove ads for 3 day(s)." to the message.
     */
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialogBuilder.setTitle(R.string.install_app);
        String message = context.getString(R.string.install_this_application);
        if (time != null && !time.isEmpty())
            message += " It will remove ads for " + time + " day(s).";
        alertDialogBuilder.setMessage(message).setIcon(icon).setCancelable(false)
                .setPositiveButton("Yes", new InstallAppYesListener(InstallAppDialog.this))
                .setNegativeButton("No", new InstallAppNoListener(InstallAppDialog.this));
        AlertDialog dialog = alertDialogBuilder.create();
        // Skips showing while the activity is finishing, so no window is added to a closing
        // activity.
        if (!context.isFinishing())
            dialog.show();
        // The dismiss listener casts the context to MainActivity, so it is attached only when
        // isMainActivity is true.
        if (isMainActivity)
            dialog.setOnDismissListener(new InstallAppDismissListener(InstallAppDialog.this));
    }
}
