/*
 * Persists upload records in one SQLite table inside a per-user database named after the current
 * user's uri. Every operation goes through db(), which also creates the table if it is missing, so
 * callers need no setup step. Rows are keyed by upload id and local path together, so one file can
 * have separate records under different upload managers.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.orm.frame.Database;

/** The upload records (UploadInfo2) of the current user, one table shared by all upload managers. */
final class UploadInfoStore {
    private static final String TABLE = "im_upload_info";

    private UploadInfoStore() {
    }

    private static SQLiteDatabase db() {
        // The database name includes the current user's uri, so switching users switches
        // databases; the CREATE IF NOT EXISTS runs on every call.
        SQLiteDatabase db = Database.create(CurrentUser2.getContext(), "im_upload_" + CurrentUser2.getUri(), 1, null)
                .getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (upload_id TEXT, path TEXT, md5 TEXT, dentry_id TEXT,"
                + " size INTEGER, uploaded INTEGER, uid TEXT, PRIMARY KEY (upload_id, path))");
        return db;
    }

    /**
     * Column indexes follow the projection order in query(); changing one means changing the
     * other.
     */
    private static UploadInfo2 read(Cursor c) {
        UploadInfo2 i = new UploadInfo2();
        i.uploadId = c.getString(0);
        i.localPath = c.getString(1);
        i.md5 = c.getString(2);
        i.dentryId = c.getString(3);
        i.size = c.getLong(4);
        i.transmitSize = c.getLong(5);
        i.uid = c.getString(6);
        return i;
    }

    private static List<UploadInfo2> query(String where, String... args) {
        Cursor c = db().query(TABLE, new String[]{"upload_id", "path", "md5", "dentry_id", "size", "uploaded", "uid"},
                where, args, null, null, null);
        List<UploadInfo2> out = new ArrayList<UploadInfo2>();
        try {
            // The cursor is closed in finally even if reading a row throws.
            while (c.moveToNext()) {
                out.add(read(c));
            }
        } finally {
            c.close();
        }
        return out;
    }

    static List<UploadInfo2> loadAll(String uploadId) {
        return query("upload_id = ?", uploadId);
    }

    static boolean save(UploadInfo2 info) {
        // Both fields form the primary key, so a record missing either one is refused with false.
        if (TextUtils.isEmpty(info.uploadId) || TextUtils.isEmpty(info.localPath)) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("upload_id", info.uploadId);
        cv.put("path", info.localPath);
        cv.put("md5", info.md5);
        cv.put("dentry_id", info.dentryId);
        cv.put("size", info.size);
        cv.put("uploaded", info.transmitSize);
        cv.put("uid", info.uid);
        // Replace-on-conflict makes save an upsert: saving the same upload id and path twice
        // leaves one row holding the newer values. A return of -1 means the insert failed.
        return db().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    static void remove(UploadInfo2 info) {
        db().delete(TABLE, "upload_id = ? AND path = ?", new String[]{info.uploadId, info.localPath});
    }

    static void removeAll(String uploadId) {
        db().delete(TABLE, "upload_id = ?", new String[]{uploadId});
    }

    static UploadInfo2 findInfo(String uploadId, String path) {
        List<UploadInfo2> found = query("upload_id = ? AND path = ?", uploadId, path);
        // The primary key allows at most one match, so the first row is the only one.
        return found.isEmpty() ? null : found.get(0);
    }

    static UploadInfo2 findByMd5(String uploadId, String md5) {
        List<UploadInfo2> found = query("upload_id = ? AND md5 = ?", uploadId, md5);
        // Several paths may share an md5; this returns whichever row the query yields first, in no
        // set order.
        return found.isEmpty() ? null : found.get(0);
    }
}
