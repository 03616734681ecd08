/*
 * Plain public-field record with no constructor, so every field starts as null or zero.
 */
package com.dranelio.ios13.model;

public class AppIcon {
    public String name;
    public String pkg;
    public String icon;
    public int id;
    public String time;
    public String title;

}
