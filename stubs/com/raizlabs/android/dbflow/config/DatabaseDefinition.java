/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** One SQLite database; its tables are created from the adapters' creation queries. */
public class DatabaseDefinition {

    private final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private final SQLiteOpenHelper helper;

    public DatabaseDefinition(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : adapters) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    void addAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }
}
