package com.dranelio.ios13.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {
    public String id;
    public String tv_title;
    public String tv_text;
    public int count;
    public Bitmap icon;
    public String pack;
    public long postTime;
    public PendingIntent pendingIntent;

    /**
     * Argument order differs from field order, with icon second, and no argument is checked for
     * null.
     */
    public NotificationInfo(String id, Bitmap icon, String tv_title, String tv_text, int count, String pack, long postTime, PendingIntent pendingIntent) {
        this.id = id;
        this.icon = icon;
        this.tv_title = tv_title;
        this.tv_text = tv_text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
    }
}
