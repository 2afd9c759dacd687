/*
 * Stand-in for ActiveAndroid's query (com.activeandroid.query.From): execute() gives every saved object of the
 * table in saving order, executeSingle() the first one or null.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelReader;

import java.util.List;

public final class From {
    private final Class<? extends Model> table;

    From(Class<? extends Model> table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) ModelReader.readAll(table, -1);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<Model> rows = ModelReader.readAll(table, 1);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }
}
