/*
 * Listens for every posted notification and forwards it as an app-local broadcast rather than a
 * system-wide one. Each call copies the title and text out as plain strings and packs them with
 * the key, package, post time, large icon and content intent into one "Msg" intent. No state is
 * kept between calls; the receiving side decides what to count.
 */
package com.dranelio.ios13.broadcasts;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hands each notification posted on the device to the launcher as the local broadcast "Msg",
 * which NotificationReceiver turns into a badge on the app's desktop icon. It runs once the user
 * grants notification access (the notification settings row of the launcher settings).
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The launcher counts badges from API 20 on, where a notification has a key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            // Below API 20 nothing is sent at all, so older devices get no badges.
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        Intent msg = new Intent("Msg");
        // The key tells a repost of the same notification from a new one.
        msg.putExtra("id", sbn.getKey());
        msg.putExtra("package", sbn.getPackageName());
        // A missing title or text stays null, so the intent still goes out and its extra reads as
        // null; toString() lets receivers use getStringExtra even when the extra held styled text.
        msg.putExtra("title", title == null ? null : title.toString());
        msg.putExtra("text", text == null ? null : text.toString());
        msg.putExtra("postTime", sbn.getPostTime());
        msg.putExtra("icon", notification.largeIcon);
        msg.putExtra("pendingIntent", notification.contentIntent);
        // A local broadcast reaches only receivers registered in this process through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
