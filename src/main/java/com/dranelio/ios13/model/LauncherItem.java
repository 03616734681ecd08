/*
 * Holds one launcher entry's name, image id, package and display fields. Seven constructors each
 * fill a different subset of fields. Any field a constructor does not take keeps its Java default:
 * null for strings, 0 for ints and false for booleans.
 */
package com.dranelio.ios13.model;

public class LauncherItem {
    public String name;
    public int imageid;
    public String pkg;
    public boolean isApp;
    public boolean isHidden;
    public String infoName;
    public String icon;
    public String time;
    public int noti_count;
    public int folderIconIndex;

    /**
     * Sets only name, image id and package; isApp and isHidden stay false and noti_count stays 0.
     */
    public LauncherItem(String name, int imageid, String pkg) {
        this.name = name;
        this.imageid = imageid;
        this.pkg = pkg;
    }

    public LauncherItem(String name, boolean isApp, int imageid, String pkg, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
    }

    public LauncherItem(String name, boolean isApp, int imageid, String pkg, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * The widest int-image form, and the only one that sets folderIconIndex; every other
     * constructor leaves it 0.
     */
    public LauncherItem(String name, boolean isApp, int imageid, String pkg, boolean isHidden, int noti_count, int folderIconIndex) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
        this.folderIconIndex = folderIconIndex;
    }

    /**
     * String-based variant: it sets infoName instead of imageid, which stays 0.
     */
    public LauncherItem(String name, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    public LauncherItem(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * Sets the icon and time strings; isHidden stays false and imageid stays 0.
     */
    public LauncherItem(String name, boolean isApp, String pkg, String icon, String time) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.icon = icon;
        this.time = time;
    }
}
