/*
 * Holds one notification's id, icon bitmap, title, text, count, package, post time and
 * PendingIntent. A single constructor sets them all, and they stay public mutable fields.
 */
package com.dranelio.ios13.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {
    public String id;
    public String title;
    public String text;
    public int count;
    public Bitmap icon;
    public String pack;
    public long postTime;
    public PendingIntent pendingIntent;

    /**
     * Parameter order differs from field order: icon comes second, before title and text.
     */
    public NotificationInfo(String id, Bitmap icon, String title, String text, int count, String pack, long postTime, PendingIntent pendingIntent) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
    }
}
