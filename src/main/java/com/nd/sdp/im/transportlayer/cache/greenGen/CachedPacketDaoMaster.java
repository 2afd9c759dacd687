/*
 * Creates and opens the CACHED_PACKET database at schema version 7 and hands out sessions bound to
 * it. The constructor registers CachedPacketDao so that its config lands in daoConfigMap, and each
 * newSession call passes that map to a fresh CachedPacketDaoSession. The open helpers run
 * createAllTables on a new database. CachedPacketUpgradeHelper handles a version change by
 * dropping the table and recreating it, so cached packets do not survive an upgrade.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CachedPacketDaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file, and opening a file written with a
     * lower number triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The schema holds a single table, so creating or dropping all tables means handling
        // CACHED_PACKET alone.
        CachedPacketDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CachedPacketDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because onUpgrade is not implemented here, so a subclass such as
     * CachedPacketUpgradeHelper must supply it.
     */
    public static abstract class CachedPacketOpenHelper extends DatabaseOpenHelper {
        public CachedPacketOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CachedPacketOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false fits here because onCreate runs only when the database file is first
            // created.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class CachedPacketUpgradeHelper extends CachedPacketOpenHelper {
        public CachedPacketUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public CachedPacketUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing ifExists true keeps the drop from failing when the table is missing;
            // onCreate then rebuilds the table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public CachedPacketDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public CachedPacketDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CachedPacketDao.class);
    }
    
    public CachedPacketDaoSession newSession() {
        // Session scope caches loaded entities by key for the lifetime of the session, so loading
        // the same row twice returns the same object.
        return new CachedPacketDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public CachedPacketDaoSession newSession(IdentityScopeType type) {
        return new CachedPacketDaoSession(db, type, daoConfigMap);
    }

}
