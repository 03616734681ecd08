/*
 * Empties the SQLite table mapped to an ActiveAndroid model class, then removes that table's
 * sqlite_sequence row so its autoincrement ids restart.
 */
package ads;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public abstract class TableTruncator extends Model {

    public static void truncate(Class<? extends Model> recordClass) {
        TableInfo info = Cache.getTableInfo(recordClass);

        ActiveAndroid.execSQL(String.format("DELETE FROM %s;", info.getTableName()));
        ActiveAndroid.execSQL(String.format("DELETE FROM sqlite_sequence WHERE name='%s';", info.getTableName()));
    }
}
