// Stands in for ActiveAndroid's com.activeandroid.Cache (the library is not served): holds the open
// database and the table description of each Model class.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open database and one TableInfo per Model class. A Model's table is created the first
 * time its TableInfo is asked for, so every query goes through here before it touches the table.
 */
public final class Cache {
    /**
     * Always this name here; real ActiveAndroid reads AA_DB_NAME from the manifest and falls back
     * to this name.
     */
    private static final String DATABASE_NAME = "Application.db";

    private static SQLiteDatabase database;
    private static final Map<Class<? extends Model>, TableInfo> tables = new HashMap<>();

    static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // A new database has none of the tables made for the previous one.
        tables.clear();
    }

    static synchronized SQLiteDatabase openDatabase() {
        return database;
    }

    /** The description of the class's table, creating the table when it does not exist yet. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            database.execSQL(info.getCreateSql());
            tables.put(type, info);
        }
        return info;
    }
}
