/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static FlowConfig config;
    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<>();

    public static void init(FlowConfig flowConfig) {
        // This stub only stores the config, unlike DBFlow, whose init also loads the generated
        // database holder; here each holder must be registered through initModule before its
        // tables can be queried.
        config = flowConfig;
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    /** Registers a generated holder's tables in one database named by the holder. */
    public static void initModule(Class<? extends DatabaseHolder> holderClass) {
        try {
            DatabaseHolder holder = holderClass.newInstance();
            DatabaseDefinition database = new DatabaseDefinition(getContext(), holder.getDatabaseName());
            for (ModelAdapter<?> adapter : holder.getModelAdapters().values()) {
                adapter.setDatabaseDefinition(database);
                database.addAdapter(adapter);
                ADAPTERS.put(adapter.getModelClass(), adapter);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("no table for " + modelClass.getName());
        }
        return adapter;
    }
}
