/*
 * Stand-in for ActiveAndroid (com.activeandroid), an ORM that no registry serves: initialize opens the app's
 * SQLite database "active_android.db", where each Model class has a table of (id, JSON of the object's fields).
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (database == null || !database.isOpen()) {
            database = context.getApplicationContext().openOrCreateDatabase("active_android.db", Context.MODE_PRIVATE, null);
        }
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The open database, with the table of the model class created if needed. */
    static synchronized SQLiteDatabase table(Class<?> type) {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(type)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        return database;
    }

    static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }
}
