/*
 * Part of the ActiveAndroid stand-in (see ActiveAndroid): reads saved models back from their table.
 */
package com.activeandroid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ModelReader {
    private ModelReader() {
    }

    /** The saved objects of the table in saving order; limit below 0 reads all. */
    public static List<Model> readAll(Class<? extends Model> type, int limit) {
        List<Model> out = new ArrayList<Model>();
        Cursor c = ActiveAndroid.table(type).query(ActiveAndroid.tableName(type), new String[]{"id", "json"},
                null, null, null, null, "id", limit < 0 ? null : String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                Model m = Model.GSON.fromJson(c.getString(1), type);
                m.setId(c.getLong(0));
                out.add(m);
            }
        } finally {
            c.close();
        }
        return out;
    }
}
