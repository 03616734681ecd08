// Stands in for ActiveAndroid's com.activeandroid.Model (the library is not served): a row of a
// table, saved and deleted through the app's SQLite database.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every stored record. Subclasses name their table with @Table and their columns with
 * @Column; the row's key is its Id, null until the record is first saved.
 */
public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /** Writes the record: a new row the first time, the same row (same Id) after that. */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        // Real ActiveAndroid inserts only when Id is null and otherwise runs an UPDATE; this stub
        // replaces the row.
        id = Cache.openDatabase().insertWithOnConflict(info.getTableName(), null, info.toValues(this),
                SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    /** Removes the record's row. */
    public final void delete() {
        Query.delete(getClass(), TableInfo.ID + " = ?", String.valueOf(id));
    }
}
