/*
 * Reads one stored emotion package from the t_emotion_pkgs table for a package id, uid and env,
 * and rebuilds it as an EmotionPackage. findPackage borrows the shared database from
 * EmotionManager2 and releases it in finally, so each open is matched by exactly one close whether
 * the query finds a row, finds none or throws. readPackage copies the text columns through setters
 * and parses the imgs, smileys and languages columns as JSON through FastJsonUtil.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.table.PackageTable;
import com.nd.module_emotion.smiley.sdk.manager.util.FastJsonUtil;

import java.util.List;

public class EmotionPackagesDao {
    public EmotionPackagesDao() {
    }

    public static synchronized EmotionPackage findPackage(Context context, String pkg_id, long uid, String env) {
        // Uses the same preconditions as the BaseCache key: an empty id, a uid of zero or below,
        // or an empty env returns null without opening the database.
        if (!TextUtils.isEmpty(pkg_id) && uid > 0L && !TextUtils.isEmpty(env)) {
            // Values are passed as bound arguments, with the uid converted to text, and are not
            // spliced into the SQL string.
            String whereClause = PackageTable.PKG_ID + "=? AND _uid=? AND _env=?";
            SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
            Cursor c = null;

            try {
                c = db.query("t_emotion_pkgs", (String[])null, whereClause, new String[]{pkg_id, String.valueOf(uid), env}, (String)null, (String)null, (String)null);
                // Only the first matching row is used; any other rows with the same id, uid and
                // env are ignored.
                if (c.moveToFirst()) {
                    // The finally block still runs after this return, so the cursor is closed and
                    // the database is released.
                    return readPackage(c);
                }
            } catch (Exception e) {
                // Any failure, including a missing column that getColumnIndexOrThrow reports
                // inside readPackage, is logged and becomes a null result.
                Log.e("EmotionPackagesDao","findEmotionPackage error-->", e);
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }

                EmotionManager2.getInstance().closeDatabase();
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null or closed cursor; otherwise it reads the row the cursor points at,
     * which findPackage has already moved to the first match.
     */
    private static synchronized EmotionPackage readPackage(Cursor c) {
        if (c == null) {
            return null;
        } else if (c.isClosed()) {
            return null;
        } else {
            String pkg_id = c.getString(c.getColumnIndexOrThrow(PackageTable.PKG_ID));
            String pkg_name = c.getString(c.getColumnIndexOrThrow("pkg_name"));
            String path = c.getString(c.getColumnIndexOrThrow(PackageTable.PATH));
            String type = c.getString(c.getColumnIndexOrThrow("type"));
            String smiley_ext = c.getString(c.getColumnIndexOrThrow("smiley_ext"));
            String thumb_ext = c.getString(c.getColumnIndexOrThrow("thumb_ext"));
            String visable = c.getString(c.getColumnIndexOrThrow("visable"));
            String version = c.getString(c.getColumnIndexOrThrow(PackageTable.VERSION));
            String order = c.getString(c.getColumnIndexOrThrow("_order"));
            String intro = c.getString(c.getColumnIndexOrThrow("intro"));
            String label = c.getString(c.getColumnIndexOrThrow("label"));
            EmotionPackage pkg = new EmotionPackage();
            pkg.setPkgId(pkg_id);
            pkg.setPkgName(pkg_name);
            pkg.setPath(path);
            pkg.setType(type);
            pkg.setSmileyExt(smiley_ext);
            pkg.setThumbExt(thumb_ext);
            pkg.setVisable(visable);
            pkg.setVersion(version);
            pkg.setOrder(order);
            pkg.setIntro(intro);
            pkg.setLabel(label);
            String imgsJson = c.getString(c.getColumnIndexOrThrow("imgs"));
            EmotionImgs imgs = FastJsonUtil.parseObject(imgsJson, EmotionImgs.class);
            pkg.setImgs(imgs);
            String smileysJson = c.getString(c.getColumnIndexOrThrow("smileys"));
            List<Smiley> smileys = FastJsonUtil.parseList(smileysJson, Smiley.class);
            pkg.setSmileys(smileys);
            String langJson = c.getString(c.getColumnIndexOrThrow("languages"));
            List<EmotionLanguage> languages = FastJsonUtil.parseList(langJson, EmotionLanguage.class);
            pkg.setLanguages(languages);
            return pkg;
        }
    }
}
