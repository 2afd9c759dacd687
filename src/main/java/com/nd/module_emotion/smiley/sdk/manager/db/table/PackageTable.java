package com.nd.module_emotion.smiley.sdk.manager.db.table;

public class PackageTable {
    public static java.lang.String CREATE_SQL;
    public static java.lang.String PKG_ID;
    public static java.lang.String PATH;
    public static java.lang.String VERSION;
}
