/*
 * Opens the on-disk SQLite database "transport-db" once per process and exposes a single DAO
 * session for cached packets.
 */
package com.nd.sdp.im.transportlayer.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.im.transportlayer.cache.greenGen.CachedPacketDaoMaster;
import com.nd.sdp.im.transportlayer.cache.greenGen.CachedPacketDaoSession;

public class CacheDatabase {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CacheDatabase instance;

    public static CacheDatabase getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    // The application context is stored instead of the caller's, so the singleton
                    // does not hold on to a short-lived context. The context argument is ignored
                    // on later calls.
                    instance = new CacheDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CachedPacketDaoSession daoSession;

    private CacheDatabase(Context context) {
        CachedPacketDaoMaster.CachedPacketUpgradeHelper openHelper = new CachedPacketDaoMaster.CachedPacketUpgradeHelper(
                context, "transport-db", null);
        // The writable database is opened in the constructor, on whichever thread first calls
        // getInstance.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        daoSession = new CachedPacketDaoMaster(db).newSession();
    }

    public CachedPacketDaoSession getDaoSession() {
        return this.daoSession;
    }
}
