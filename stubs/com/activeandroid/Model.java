/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid.Model): save() inserts or updates the object's row (its
 * fields as JSON), delete() removes it.
 */
package com.activeandroid;

import android.content.ContentValues;

import com.google.gson.Gson;

public abstract class Model {
    static final Gson GSON = new Gson();

    private transient Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        // Gson writes every non-transient field into one JSON text column, whereas ActiveAndroid
        // itself keeps each @Column field in a column of its own.
        values.put("json", GSON.toJson(this));
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.table(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.table(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.table(getClass()).delete(ActiveAndroid.tableName(getClass()), "id = ?",
                    new String[]{String.valueOf(mId)});
            mId = null;
        }
    }
}
