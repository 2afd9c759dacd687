/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A statement with its WHERE, run on the table's database. */
public class Where<T> {

    private final From<T> from;
    private final ConditionGroup group;

    Where(From<T> from, ConditionGroup group) {
        this.from = from;
        this.group = group;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private String sql(List<String> args) {
        StringBuilder sb = new StringBuilder(from.head).append(adapter().getTableName());
        if (!group.isEmpty()) {
            sb.append(" WHERE ");
            group.appendConditionToQuery(sb, args);
        }
        return sb.toString();
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String sql = sql(args);
        ModelAdapter<T> adapter = adapter();
        List<T> result = new ArrayList<>();
        Cursor cursor = adapter.getDatabaseDefinition().getWritableDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first row, or null. */
    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String sql = sql(args);
        adapter().getDatabaseDefinition().getWritableDatabase().execSQL(sql, args.toArray());
    }

    /** The first column of the first row as a number (for SELECT COUNT(*)). */
    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(sql(args), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
