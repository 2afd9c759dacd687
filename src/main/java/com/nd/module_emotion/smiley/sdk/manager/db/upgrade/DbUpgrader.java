package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

public interface DbUpgrader {
    int version = 0;
    default java.lang.Object upgrade(android.content.Context a0, android.database.sqlite.SQLiteDatabase a1, int a2, int a3) { return null; }
}
