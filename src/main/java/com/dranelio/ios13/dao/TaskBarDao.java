/*
 * Stateless DAO keyed by slot name: save() appends a row and deleteItem() removes every row for a
 * slot.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.Query;

import java.util.List;

/**
 * Stores the apps chosen for the taskbar slots (TaskBarItem).
 */
public class TaskBarDao {

    public List<TaskBarItem> getAll() {
        return Query.select(TaskBarItem.class, null, null);
    }

    public void save(String name, String pkg, String infoName) {
        TaskBarItem item = new TaskBarItem();
        item.name = name;
        item.pkg = pkg;
        item.infoName = infoName;
        // Adds a new row each time; an earlier row for the same slot stays until deleteItem(name)
        // removes it.
        item.save();
    }

    /** Clears the slot name, back to its default app. */
    public void deleteItem(String name) {
        Query.delete(TaskBarItem.class, "name = ?", name);
    }
}
