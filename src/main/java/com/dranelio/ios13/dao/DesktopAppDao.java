/*
 * Stateless wrapper over the Query helper for DesktopApp rows.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Reads and clears the stored desktop entries (DesktopApp).
 */
public class DesktopAppDao {

    public List<DesktopApp> getAll() {
        // No condition and no order are given, so every stored entry comes back.
        return Query.select(DesktopApp.class, null, null);
    }

    public void deleteAll() {
        Query.delete(DesktopApp.class, null);
    }
}
