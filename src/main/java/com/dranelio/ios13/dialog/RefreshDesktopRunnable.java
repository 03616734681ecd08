/*
 * Delayed step after folder creation: it invalidates MainActivity's desktopView so the view
 * redraws, then hides the soft keyboard. It reaches the activity through the listener's dialog, so
 * that context must be a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.app.Activity;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;

class RefreshDesktopRunnable implements Runnable {
    final CreateFolderOkListener listener;

    RefreshDesktopRunnable(CreateFolderOkListener createFolderOkListener) {
        this.listener = createFolderOkListener;
    }

    @Override
    public void run() {
        ((MainActivity) this.listener.createFolderDialog.context).desktopView.invalidate();
        AppUtils.hideKeyboard((Activity) this.listener.createFolderDialog.context);
    }
}
