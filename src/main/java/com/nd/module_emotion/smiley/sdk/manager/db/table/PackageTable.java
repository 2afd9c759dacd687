/*
 * Gives the column names that other code refers to, and the CREATE statement of the package
 * description table.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.table;

/** The description of each emotion package (imgs, smileys and languages as JSON text). */
public final class PackageTable {
    public static final String PKG_ID = "pkg_id";
    public static final String PATH = "path";
    public static final String VERSION = "version";
    /**
     * IF NOT EXISTS lets this statement run again on a database that already has the table.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS t_emotion_pkgs (_id INTEGER PRIMARY KEY"
            + " AUTOINCREMENT, _uid INTEGER, _env TEXT, " + PKG_ID + " TEXT, pkg_name TEXT, " + PATH + " TEXT,"
            + " type TEXT, smiley_ext TEXT, thumb_ext TEXT, visable TEXT, " + VERSION + " TEXT, _order TEXT,"
            + " intro TEXT, label TEXT, imgs TEXT, smileys TEXT, languages TEXT)";

    /**
     * Only the constants are meant to be used, so the class cannot be instantiated.
     */
    private PackageTable() {
    }
}
