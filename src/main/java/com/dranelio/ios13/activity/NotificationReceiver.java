/*
 * Broadcast receiver that turns notification extras into a NotificationInfo and hands it to the
 * activity. On KitKat Watch and later it compares the notification with the activity's previous
 * one to decide whether it is new. It then clears the desktop item list and asks the activity to
 * update the desktop icons. On every version it finishes by refreshing the notification and start
 * menu icons.
 */
package com.dranelio.ios13.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.dranelio.ios13.model.NotificationInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Builds a NotificationInfo from the broadcast extras and updates the desktop icons with it.
 */
class NotificationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NotificationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        String str_id = intent.getStringExtra("id");
        String packageName = intent.getStringExtra("package");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        // If postTime is missing, the current time is used, so the notification looks as if it was
        // posted just now.
        long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());
        Bitmap icon = (Bitmap) intent.getParcelableExtra("icon");
        PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("pendingIntent");
        NotificationInfo notiInfo = new NotificationInfo(str_id, icon, title, text, 1, packageName, postTime, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The same notification posted again within a second is not treated as new
            boolean isNewNoti = true;
            if (activity.tempNoti != null && activity.tempNoti.id.equals(notiInfo.id)) {
                // Example: previous at 10,000 ms and new at 10,800 ms gives 800 ms, which
                // toSeconds truncates to 0, so it is a repeat. At 11,000 ms the gap is 1 second,
                // so it counts as new. Any negative gap also truncates below 1 and counts as a
                // repeat.
                long mills = notiInfo.postTime - activity.tempNoti.postTime;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(mills);
                if (seconds < 1) {
                    isNewNoti = false;
                }
            }
            // The desktop item list is emptied before updateDesktopAppIcons, so that call starts
            // from an empty list.
            activity.desktopItems.clear();
            activity.updateDesktopAppIcons(isNewNoti, notiInfo);
        }
        activity.changeNotiAndStartMenuIcon();
    }
}
