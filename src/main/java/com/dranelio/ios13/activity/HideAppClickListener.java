/*
 * Popup action that hides or unhides an app. It chooses between the two by the label currently
 * shown on the popup's text view. Hiding needs a PIN to be set first; without one, it opens
 * HideAppSetPin instead. Both changes re-read hiddenApps from the DAO and reload the app list
 * before the popup closes.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranelio.ios13.model.AppItem;
import com.phonexi.launcher.ios13.ilauncher.R;

class HideAppClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;
    final AppItem appDetail;
    final PopupWindow popupWindow;
    final TextView hideAppText;

    HideAppClickListener(MainActivity mainActivity, TextView hideAppText, int position, AppItem appItem, PopupWindow popupWindow) {
        activity = mainActivity;
        this.hideAppText = hideAppText;
        this.position = position;
        appDetail = appItem;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (hideAppText.getText().toString().equals(activity.getString(R.string.hide_app))) {
            // A non-empty hideAppPin preference means a PIN has already been set.
            if (!activity.sharedPreferences.getString("hideAppPin", "").isEmpty()) {
                // position indexes appList, so it must still match the entry that was shown when
                // the popup opened.
                activity.appList.remove(position);
                activity.hiddenAppDAO.save(appDetail.label, appDetail.pkg);
                // hiddenApps is re-read after the save so the activity's copy matches what is
                // stored.
                activity.hiddenApps = activity.hiddenAppDAO.getAll();
                activity.loadApps(null);
                // Hiding also updates desktop shortcuts and redraws the grid, which unhiding does
                // not do.
                activity.hideDesktopShortcuts();
                activity.desktopView.refreshAppGrid();
            } else {
                activity.startActivity(new Intent(activity, HideAppSetPin.class));
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            }
        } else if (hideAppText.getText().toString().equals(activity.getString(R.string.unhide_app))) {
            activity.hiddenAppDAO.deleteItem(appDetail.pkg);
            activity.hiddenApps = activity.hiddenAppDAO.getAll();
            activity.loadApps(null);
        }
        popupWindow.dismiss();
    }
}
