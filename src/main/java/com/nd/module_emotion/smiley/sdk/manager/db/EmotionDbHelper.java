/*
 * Opens the emotion.db SQLite database at schema version 2 through SQLiteOpenHelper. When the
 * database is first created, it runs the create statements for the installed, package and emotion
 * tables. When the version changes, it walks the static upgrader list that is filled in the class
 * initializer.
 */
package com.nd.module_emotion.smiley.sdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.table.EmotionSchema;
import com.nd.module_emotion.smiley.sdk.manager.db.table.InstalledTable;
import com.nd.module_emotion.smiley.sdk.manager.db.table.PackageTable;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.DbUpgrader;
import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.EmotionDbUpgrade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmotionDbHelper extends SQLiteOpenHelper {
    private static List<DbUpgrader> upgraders;
    /**
     * Kept so that upgraders receive a Context during onUpgrade.
     */
    private Context context;

    public EmotionDbHelper(Context context) {
        super(context, "emotion.db", (SQLiteDatabase.CursorFactory)null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(InstalledTable.CREATE_SQL);
        db.execSQL(PackageTable.CREATE_SQL);
        db.execSQL(EmotionSchema.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("EmotionDBHelper","onUpgrade " + oldVersion + " to " + newVersion);
        Iterator<DbUpgrader> it = upgraders.iterator();

        // Run every upgrader whose target version is newer than the current one.
        while(it.hasNext()) {
            DbUpgrader upgrader = it.next();
            // Only upgraders whose version is above the stored version run; for example, one with
            // version 2 runs when upgrading from 1 and is skipped when oldVersion is already 2.
            if (upgrader.version > oldVersion) {
                try {
                    upgrader.upgrade(this.context, db, oldVersion, newVersion);
                } catch (Exception e) {
                    Log.e("EmotionDBHelper","upgrade " + e.getMessage());
                }
            }
        }

    }

    static {
        // The order of the add calls here is the order in which onUpgrade runs the upgraders.
        upgraders = new ArrayList<>();
        upgraders.add(new EmotionDbUpgrade());
    }
}
