// Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served):
// opens the app's SQLite database and runs SQL on it.
package com.activeandroid;

import android.content.Context;

/**
 * Entry point of the database: the Application initialises it once, and raw SQL runs through it.
 */
public final class ActiveAndroid {

    /** Opens (creating it if needed) the database that every Model's table lives in. */
    public static void initialize(Context context) {
        // Real ActiveAndroid creates every model table here; this stub waits for first use.
        Cache.initialize(context);
    }

    /** Runs one SQL statement that returns no rows; each {@code ?} takes the next bind value. */
    public static void execSQL(String sql, Object... bindArgs) {
        Cache.openDatabase().execSQL(sql, bindArgs);
    }
}
