/*
 * Stores and looks up recognized text in a SQLite table keyed by an audio hash. Each call builds a
 * fresh AudioResultDbHelper with the same database name and version, opens the database, does one
 * query or insert, and closes it, so no connection is kept between calls.
 */
package com.nd.audio.transform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AudioResultDao {

	public static String queryResult(Context context, String md5){
		String result = null;
		AudioResultDbHelper helper = new AudioResultDbHelper(context, "audio_sdk_result.db", null, 1);  
        SQLiteDatabase db = helper.getReadableDatabase();  
        //查询获得游标  
        Cursor cursor = db.query("audio_to_text_result", null, "_md5=?", new String[]{md5},  null, null, null);  
        // Only the first matching row is read; with no match the method returns null, which the
        // presenter treats as a cache miss.
        if(cursor != null && cursor.getCount() > 0){
        	cursor.moveToFirst();
        	result = cursor.getString(cursor.getColumnIndex("result"));
        }
        if(cursor != null){
        	cursor.close();
        }
		db.close();
        return result;
	}
	
	public static void saveResult(Context context, String md5, String result){
		AudioResultDbHelper helper = new AudioResultDbHelper(context, "audio_sdk_result.db", null, 1);  
        SQLiteDatabase db = helper.getWritableDatabase();  
        
        ContentValues values = new ContentValues();
        values.put("_md5", md5);
        values.put("result", result);
        long rowId = db.insert("audio_to_text_result", null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written; the failure is only
        // logged and the caller gets no signal.
        if(rowId < 0){
        	Log.d("AudioSdkDBUtils", "saveResult failed, md5=" + md5 + " result =" + result);
        }
        
        db.close();
	}
}
