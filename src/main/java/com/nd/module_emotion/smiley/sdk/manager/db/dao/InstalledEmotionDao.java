/*
 * Queries the t_Installed_emotion table, whose rows hold a uid, env, package id, path, position
 * and create and modify times. Every method follows the same pattern: take the shared database
 * from EmotionManager2, run the query, then close the cursor and call closeDatabase in finally,
 * which keeps the reference count balanced on every exit. The methods are static synchronized on
 * this class, so they run one at a time among themselves but not against other DAOs. Here the uid
 * arrives as a string and is bound as given.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.db.table.InstalledTable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledEmotionDao {

    /**
     * Returns every row in the table regardless of uid or env, each as a JSONObject from
     * readRecord; returns null, not an empty list, when the table is empty or the query fails.
     */
    public static synchronized List<JSONObject> listAll(Context context) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
        Cursor cursor = null;

        List result;
        try {
            cursor = db.query("t_Installed_emotion", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
            if (cursor.moveToFirst()) {
                ArrayList list = new ArrayList();

                do {
                    JSONObject record = readRecord(cursor);
                    if (record != null) {
                        list.add(record);
                    }
                } while(cursor.moveToNext());

                return list;
            }

            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            EmotionManager2.getInstance().closeDatabase();
        }

        return result;
    }

    /**
     * Returns the parent folder of the path stored in the first row for this uid and env, or an
     * empty string when no row matches.
     */
    public static synchronized String getFolder(Context context, String uid, String env) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
        Cursor cursor = null;
        String dir = "";

        String result;
        try {
            String selection = "_uid=? and _env=?";
            String[] selectionArgs = new String[]{uid, env};
            cursor = db.query("t_Installed_emotion", (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null);
            if (cursor.moveToFirst()) {
                dir = cursor.getString(cursor.getColumnIndexOrThrow(InstalledTable.PATH));
            }

            // Strip the last path segment to get the parent folder.
            int index = dir.lastIndexOf("/");
            // Example: a stored path a/b/c becomes a/b; a path with no slash, or whose only slash
            // is at index 0 such as /x, is returned unchanged.
            if (index > 0) {
                dir = dir.substring(0, index);
            }

            result = dir;
        } catch (Exception e) {
            e.printStackTrace();
            // On error, the current value of dir is returned, which is still the empty string if
            // the query or the read failed.
            return dir;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            EmotionManager2.getInstance().closeDatabase();
        }

        return result;
    }

    /**
     * Returns the package ids installed for this uid and env in row order, an empty array when
     * none match, and null only when the query fails.
     */
    public static synchronized String[] listPackageIds(Context context, String uid, String env) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
        Cursor cursor = null;
        LinkedList pkgs = new LinkedList();

        try {
            String selection = "_uid=? and _env=?";
            String[] selectionArgs = new String[]{uid, env};
            cursor = db.query("t_Installed_emotion", (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null);
            if (cursor.moveToFirst()) {
                do {
                    String pkg_id = cursor.getString(cursor.getColumnIndexOrThrow(InstalledTable.PKG_ID));
                    pkgs.add(pkg_id);
                } while(cursor.moveToNext());
            }

            // toArray fills this pre-sized array directly, so the result has exactly one slot per
            // row.
            String[] ids = new String[pkgs.size()];
            return (String[])pkgs.toArray(ids);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            EmotionManager2.getInstance().closeDatabase();
        }

        return null;
    }

    /**
     * Returns the position column of the first row matching the uid, package id and env; 0 is
     * returned when no row matches, on error, and for a stored position of 0 alike.
     */
    public static synchronized int getPosition(Context context, String uid, String env, String pkg_id) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
        Cursor cursor = null;
        LinkedList pkgs = new LinkedList();

        try {
            String selection = "_uid=? and " + InstalledTable.PKG_ID + "=? and _env=?";
            // The arguments must follow the order of the placeholders in selection: uid, then
            // package id, then env.
            String[] selectionArgs = new String[]{uid, pkg_id, env};
            cursor = db.query("t_Installed_emotion", (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("position"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            EmotionManager2.getInstance().closeDatabase();
        }

        return 0;
    }

    /**
     * Returns _create_time from the first matching row; as in getPosition, 0 stands for no match
     * and for failure alike.
     */
    public static synchronized long getCreateTime(Context context, String uid, String env, String pkg_id) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(context);
        Cursor cursor = null;
        LinkedList pkgs = new LinkedList();

        try {
            String selection = "_uid=? and " + InstalledTable.PKG_ID + "=? and _env=?";
            String[] selectionArgs = new String[]{uid, pkg_id, env};
            cursor = db.query("t_Installed_emotion", (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null);
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            EmotionManager2.getInstance().closeDatabase();
        }

        return 0L;
    }

    /**
     * Builds a JSONObject from the current row, using the column names as keys; returns null only
     * for a null or closed cursor.
     */
    private static synchronized JSONObject readRecord(Cursor c) {
        if (c != null && !c.isClosed()) {
            long uid = c.getLong(c.getColumnIndexOrThrow("_uid"));
            long create_time = c.getLong(c.getColumnIndexOrThrow("_create_time"));
            long modify_time = c.getLong(c.getColumnIndexOrThrow("_modify_time"));
            String env = c.getString(c.getColumnIndexOrThrow("_env"));
            String pkg_id = c.getString(c.getColumnIndexOrThrow(InstalledTable.PKG_ID));
            String dir = c.getString(c.getColumnIndexOrThrow(InstalledTable.PATH));
            int position = c.getInt(c.getColumnIndexOrThrow("position"));
            JSONObject record = new JSONObject();

            try {
                record.put("_uid", uid);
                record.put(InstalledTable.PKG_ID, pkg_id);
                record.put("_create_time", create_time);
                record.put("_modify_time", modify_time);
                record.put("_env", env);
                record.put(InstalledTable.PATH, dir);
                record.put("position", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return record;
        } else {
            return null;
        }
    }
}
