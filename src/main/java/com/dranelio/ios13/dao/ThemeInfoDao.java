/*
 * Stateless DAO: deleteAll() clears every stored entry, and save() adds one entry per call with no
 * duplicate check.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Stores the applied theme's entries (ThemeInfo).
 */
public class ThemeInfoDao {

    public List<ThemeInfo> getAll() {
        return Query.select(ThemeInfo.class, null, null);
    }

    public void deleteAll() {
        Query.delete(ThemeInfo.class, null);
    }

    public void save(int drawableID, String pkgName, int bgID, String iconName) {
        ThemeInfo info = new ThemeInfo();
        info.drawableID = drawableID;
        info.pkgName = pkgName;
        info.bgID = bgID;
        info.iconName = iconName;
        info.save();
    }
}
