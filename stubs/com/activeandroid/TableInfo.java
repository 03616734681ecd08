// Stands in for ActiveAndroid's com.activeandroid.TableInfo (the library is not served): a Model
// class's table name and columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes one Model class's table: its name from @Table and a column for each @Column field
 * of the class and its superclasses, besides the "Id" key that numbers the rows.
 */
public final class TableInfo {
    static final String ID = "Id";

    private final String tableName;
    private final List<Field> fields = new ArrayList<>();

    TableInfo(Class<? extends Model> type) {
        // Throws without @Table; real ActiveAndroid then uses the class's simple name.
        tableName = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(columnName(field)).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        return sql.append(")").toString();
    }

    /** The model's column values, with its Id when it has one. */
    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        if (model.getId() != null) {
            values.put(ID, model.getId());
        }
        try {
            for (Field field : fields) {
                Object value = field.get(model);
                if (value instanceof Boolean) {
                    values.put(columnName(field), (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(columnName(field), (Integer) value);
                } else {
                    // Other types are cast to String, so only String, int and boolean fields save;
                    // real ActiveAndroid also stores long, double, Date and more.
                    values.put(columnName(field), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new model holding the cursor's current row. */
    <T extends Model> T read(Cursor cursor, Class<T> type) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            for (Field field : fields) {
                int index = cursor.getColumnIndexOrThrow(columnName(field));
                if (field.getType() == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else {
                    field.setInt(model, cursor.getInt(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
