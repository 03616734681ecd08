/*
 * Stateless DAO: save() adds a row on each call without looking for an existing one, and
 * deleteItem() removes by package.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Stores the hidden apps (HiddenApp).
 */
public class HiddenAppDao {

    public List<HiddenApp> getAll() {
        return Query.select(HiddenApp.class, null, null);
    }

    public void save(String name, String pkg) {
        HiddenApp app = new HiddenApp();
        app.name = name;
        app.pkg = pkg;
        app.save();
    }

    /** Shows the package's app again. */
    public void deleteItem(String pkg) {
        // Removes every row with that package, so rows saved twice for it go together.
        Query.delete(HiddenApp.class, "pkg = ?", pkg);
    }
}
