/*
 * Stateless DAO for hosted widget ids.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Stores the system app widgets of the widgets drawer (WidgetId), in the order they were added.
 */
public class WidgetIdsDao {

    public List<WidgetId> getAll() {
        // The row key Id grows with each save(), so sorting on it ascending gives the order the
        // widgets were added.
        return Query.select(WidgetId.class, null, "Id ASC");
    }

    public void save(int appWidgetId) {
        WidgetId widgetId = new WidgetId();
        widgetId.id = appWidgetId;
        widgetId.save();
    }

    public void deleteItem(int appWidgetId) {
        // Deletes by the appWidgetId column, not the row key; the id goes in as a string bind
        // argument.
        Query.delete(WidgetId.class, "appWidgetId = ?", String.valueOf(appWidgetId));
    }
}
