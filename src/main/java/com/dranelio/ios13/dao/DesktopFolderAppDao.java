/*
 * Stateless DAO over the Query helper; bulkInsert() only adds rows, so replacing the stored list
 * takes deleteAll() first and then bulkInsert() with the new entries.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Reads, clears and rewrites the stored desktop folder list (DesktopFolderApp).
 */
public class DesktopFolderAppDao {

    public List<DesktopFolderApp> getAll() {
        return Query.select(DesktopFolderApp.class, null, null);
    }

    public void deleteAll() {
        Query.delete(DesktopFolderApp.class, null);
    }

    /** Stores every app of the list; one read before deleteAll() gets its rows back. */
    public void bulkInsert(List<DesktopFolderApp> apps) {
        for (DesktopFolderApp app : apps) {
            // Each save() writes its own row, one at a time; an empty list writes nothing.
            app.save();
        }
    }
}
