/*
 * Creates the package description table and the schema table as the upgrade step to version 2.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.db.table.EmotionSchema;
import com.nd.module_emotion.smiley.sdk.manager.db.table.PackageTable;

/** To version 2: the package description table and the schema table came in. */
public class EmotionDbUpgrade extends DbUpgrader {
    public EmotionDbUpgrade() {
        // Sets this step's target version to 2.
        super(2);
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements use IF NOT EXISTS, so existing tables are left as they are, and
        // oldVersion and newVersion are not consulted.
        db.execSQL(PackageTable.CREATE_SQL);
        db.execSQL(EmotionSchema.CREATE_SQL);
    }
}
