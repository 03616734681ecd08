/*
 * Makes the chosen app the taskbar's message entry when it is picked in a popup, then closes the
 * popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.AppItem;

class MessageAppPopupClickListener implements View.OnClickListener {
    final AppItem appDetail;
    final MainActivity activity;
    final PopupWindow popupWindow;

    MessageAppPopupClickListener(MainActivity activity, AppItem appItem, PopupWindow popupWindow) {
        this.activity = activity;
        this.appDetail = appItem;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The message slot is cleared and then saved with the package and activity name;
        // replaceTaskBarApp runs after that, so it reads the new entry.
        this.activity.taskBarDao.deleteItem("message");
        this.activity.taskBarDao.save("message", this.appDetail.pkg, this.appDetail.info.name);
        this.activity.replaceTaskBarApp();
        this.popupWindow.dismiss();
    }
}
