/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tables of one database: the model adapters that a generated holder registers. */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();

    /** The database's file name (without ".db"). */
    public abstract String getDatabaseName();

    protected void putModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public Map<Class<?>, ModelAdapter<?>> getModelAdapters() {
        return modelAdapters;
    }
}
