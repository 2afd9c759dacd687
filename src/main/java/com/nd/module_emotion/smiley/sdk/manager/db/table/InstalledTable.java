package com.nd.module_emotion.smiley.sdk.manager.db.table;

public class InstalledTable {
    public static java.lang.String CREATE_SQL;
    public static java.lang.String PATH;
    public static java.lang.String PKG_ID;
}
