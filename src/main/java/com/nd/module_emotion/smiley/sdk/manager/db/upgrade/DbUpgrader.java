package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** One step of the emotion database's upgrade, to the given version. */
public abstract class DbUpgrader {
    public final int version;

    protected DbUpgrader(int version) {
        this.version = version;
    }

    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
