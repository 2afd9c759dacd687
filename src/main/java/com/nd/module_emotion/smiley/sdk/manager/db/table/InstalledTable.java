package com.nd.module_emotion.smiley.sdk.manager.db.table;

/** The emotion packages a user installed: package id, local directory, position in the panel. */
public final class InstalledTable {
    public static final String PKG_ID = "pkg_id";
    public static final String PATH = "path";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS t_Installed_emotion (_id INTEGER PRIMARY KEY"
            + " AUTOINCREMENT, _uid INTEGER, _env TEXT, " + PKG_ID + " TEXT, " + PATH + " TEXT, position INTEGER,"
            + " _create_time INTEGER, _modify_time INTEGER)";

    private InstalledTable() {
    }
}
