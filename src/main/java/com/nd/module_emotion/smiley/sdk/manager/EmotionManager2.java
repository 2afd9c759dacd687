/*
 * Serves as the process-wide entry point for emotion data: getSmileyJson resolves a smiley through
 * loadPackage, which checks the in-memory PackageCache, falls back to EmotionPackagesDao and
 * stores any hit back into the cache. The same singleton owns the one SQLiteDatabase handle, which
 * the DAOs borrow through paired openDatabase and closeDatabase calls counted by refCount. The
 * database helper and the SmileyFacade are created lazily on first request.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.cache.PackageCache;
import com.nd.module_emotion.smiley.sdk.manager.db.EmotionDbHelper;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.business.facade.SmileyFacade;
import com.nd.module_emotion.smiley.sdk.manager.resolver.SmileyResolver;

import java.util.concurrent.atomic.AtomicInteger;

public class EmotionManager2 {
    /**
     * Number of callers currently holding the database; openDatabase and closeDatabase must be
     * called in pairs so that it returns to zero.
     */
    private AtomicInteger refCount;
    private SQLiteDatabase db;
    public static EmotionManager2 instance;
    private PackageCache packageCache;
    private EmotionDbHelper dbHelper;
    private SmileyFacade emotionCache;

    private EmotionManager2() {
        this.refCount = new AtomicInteger();
        this.packageCache = new PackageCache();
    }

    public static synchronized EmotionManager2 getInstance() {
        if (instance == null) {
            instance = new EmotionManager2();
        }
        return instance;
    }

    /**
     * Returns an empty string when either id is empty; otherwise returns the package's JSON for
     * the smiley, or, when the package is not found or yields nothing, JSON built from the ids
     * alone.
     */
    public String getSmileyJson(Context context, String pkg_id, String smiley_id, long uid, String env) {
        String json = "";
        if (TextUtils.isEmpty(pkg_id) || TextUtils.isEmpty(smiley_id)) {
            return json;
        }
        EmotionPackage emotionPkg = this.loadPackage(context, pkg_id, uid, env);
        if (emotionPkg != null) {
            json = SmileyResolver.getSmileyJson(emotionPkg, smiley_id, env);
        }
        if (TextUtils.isEmpty(json)) {
            json = SmileyResolver.buildSmileyUrls(pkg_id, smiley_id, env).toJSONString();
        }
        return json;
    }

    private EmotionPackage loadPackage(Context context, String pkg_id, long uid, String env) {
        EmotionPackage emotionPkg = this.packageCache.findPackage(pkg_id, uid, env);
        if (emotionPkg == null) {
            emotionPkg = EmotionPackagesDao.findPackage(context, pkg_id, uid, env);
        }
        if (emotionPkg == null) {
            return null;
        }
        // Runs for cache hits and database hits alike, so a package read from the database is
        // served from memory on the next call with the same uid and env.
        this.packageCache.storePackage(emotionPkg, uid, env);
        return emotionPkg;
    }

    @Deprecated
    public EmotionDbHelper getDbHelper(Context context) {
        if (this.dbHelper == null) {
            this.dbHelper = new EmotionDbHelper(context);
        }
        return this.dbHelper;
    }

    // Reference-counted: the database is opened by the first user and closed when the last one releases it.
    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (this.refCount.incrementAndGet() == 1) {
            this.db = this.getDbHelper(context).getWritableDatabase();
        }
        return this.db;
    }

    public synchronized void closeDatabase() {
        // Example: two DAO calls open (count 2); the first close leaves 1 and the handle stays
        // open; the second reaches 0 and closes it.
        if (this.refCount.decrementAndGet() == 0 && this.db != null) {
            this.db.close();
        }
    }

    public SmileyFacade getEmotionCache() {
        if (this.emotionCache == null) {
            this.emotionCache = new SmileyFacade();
        }
        return this.emotionCache;
    }
}
