// Part of the stand-in for ActiveAndroid (the library is not served): reads and deletes rows of a
// Model's table, taking every value as a bind parameter.
package com.activeandroid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects and deletes the rows of a Model's table that match a WHERE clause whose {@code ?}
 * marks take the given values in order; a null clause matches every row.
 */
public final class Query {

    /** The matching rows as new records, in orderBy order (e.g. "Id ASC"); the list may be changed. */
    public static <T extends Model> List<T> select(Class<T> type, String where, String orderBy, String... args) {
        TableInfo info = Cache.getTableInfo(type);
        List<T> rows = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().query(info.getTableName(), null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                // Always a new instance; real ActiveAndroid reuses the object its entity cache
                // holds for that Id.
                rows.add(info.read(cursor, type));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static void delete(Class<? extends Model> type, String where, String... args) {
        Cache.openDatabase().delete(Cache.getTableInfo(type).getTableName(), where, args);
    }
}
