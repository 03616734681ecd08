package com.dranelio.ios13.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;

/**
 * Handles the "Yes" choice of the install app dialog.
 */
class InstallAppYesListener implements DialogInterface.OnClickListener {

    /**
     * Instance of app dialog
     */
    final InstallAppDialog installAppDialog;

    /**
     * Creates an instance of install app yes listener
     *
     * @param installAppDialog Install app dialog
     */
    InstallAppYesListener(InstallAppDialog installAppDialog) {
        this.installAppDialog = installAppDialog;
    }

    /**
     * If online, opens the store page of the app and cancels the dialog
     * <p>
     * Otherwise dialog is cancelled and toast is displayed
     *
     * @param dialog  Install app dialog
     * @param which   Which option is selected by the user
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When offline, only a toast is shown. On every path the dialog is cancelled at the end.
        if (AppUtils.isOnline(installAppDialog.context, false)) {
            try {
                // Tries the store app first. promotionAppPkg is recorded only when a day count was
                // given and the store activity actually started.
                installAppDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + installAppDialog.pkg)));
                if (installAppDialog.time != null && !installAppDialog.time.isEmpty())
                    ((MainActivity) installAppDialog.context).promotionAppPkg = installAppDialog.pkg;
            } catch (ActivityNotFoundException anfe) {
                // Without a store app, the web page is opened instead. promotionAppPkg is not
                // recorded on this path, and a failure here is only logged.
                try {
                    installAppDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + installAppDialog.pkg)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else
            Toast.makeText(installAppDialog.context, "Internet is not available", Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
