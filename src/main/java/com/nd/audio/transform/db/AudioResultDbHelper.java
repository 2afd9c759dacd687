/*
 * Creates the SQLite table that stores one recognised text per row, next to the md5 of the voice
 * file it came from.
 */
package com.nd.audio.transform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the table of recognised texts, keyed by the voice file's md5.
 */
public class AudioResultDbHelper extends SQLiteOpenHelper {

    public AudioResultDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table alone, and _md5 has no unique constraint, so the
        // same md5 may be stored in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_to_text_result (_id INTEGER PRIMARY KEY AUTOINCREMENT, _md5 TEXT, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
