/*
 * Popup action that opens the system details screen for the chosen app and then closes the popup.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.AppItem;

class AppSettingsClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AppItem appDetail;
    final PopupWindow popupWindow;

    AppSettingsClickListener(MainActivity mainActivity, AppItem appItem, PopupWindow popupWindow) {
        activity = mainActivity;
        appDetail = appItem;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI has the form package:<name>, for example package:com.example.app, which
            // is the scheme the details action expects.
            intent.setData(Uri.parse("package:" + appDetail.pkg));
            activity.startActivity(intent);
        } catch (Exception e) {
            // If starting the details screen throws, for example because no activity handles it,
            // the general app management screen is opened instead.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(intent);
        }
        popupWindow.dismiss();
    }
}
