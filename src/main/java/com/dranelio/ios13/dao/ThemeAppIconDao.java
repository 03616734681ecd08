/*
 * Stateless DAO over the Query helper; save() always adds a row, so replacing the stored icons
 * takes deleteAll() first.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Stores the applied theme's app icons (ThemeAppIcon).
 */
public class ThemeAppIconDao {

    public List<ThemeAppIcon> getAll() {
        return Query.select(ThemeAppIcon.class, null, null);
    }

    public void deleteAll() {
        Query.delete(ThemeAppIcon.class, null);
    }

    /** The icons stored for the app labelled appName. */
    public List<ThemeAppIcon> getItem(String appName) {
        // Matches appName exactly through a bound argument, so labels with quotes need no
        // escaping; several rows can come back when more than one icon was saved for a label.
        return Query.select(ThemeAppIcon.class, "appName = ?", null, appName);
    }

    public void save(String themePkg, String themResIdName, String appName, String type) {
        ThemeAppIcon icon = new ThemeAppIcon();
        icon.themePkg = themePkg;
        icon.themResIdName = themResIdName;
        icon.appName = appName;
        icon.type = type;
        icon.save();
    }
}
