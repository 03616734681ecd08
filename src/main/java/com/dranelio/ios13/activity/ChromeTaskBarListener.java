/*
 * When tapped, assigns the app in appDetail to the task bar's "chrome" slot, then redraws the task
 * bar and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.AppItem;

class ChromeTaskBarListener implements View.OnClickListener {
    final MainActivity activity;

    final AppItem appDetail;

    final PopupWindow popupWindow;

    ChromeTaskBarListener(MainActivity activity, AppItem appDetail, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appDetail;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        // Deleting first leaves a single stored entry for the "chrome" key before the new one is
        // saved.
        this.activity.taskBarDao.deleteItem("chrome");
        this.activity.taskBarDao.save("chrome", this.appDetail.pkg, this.appDetail.info.name);
        this.activity.replaceTaskBarApp();
        this.popupWindow.dismiss();
    }
}
