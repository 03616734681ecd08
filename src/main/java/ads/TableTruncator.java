package ads;

import b.a.f;
import b.a.i;

/**
 * Emptying a table also clears its sqlite_sequence row, so AUTOINCREMENT ids restart at 1.
 */
public abstract class TableTruncator extends f {

    public static void truncate(Class<? extends f> recordClass) {
        i info = b.a.b_2.getTableInfo(recordClass);

        b.a.a_2.execSQL(String.format("DELETE FROM %s;", info.getTableName()));
        b.a.a_2.execSQL(String.format("DELETE FROM sqlite_sequence WHERE name='%s';", info.getTableName()));
    }
}
