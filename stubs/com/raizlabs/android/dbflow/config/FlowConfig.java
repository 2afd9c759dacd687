/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowConfig {

    private final Context context;

    FlowConfig(Builder builder) {
        this.context = builder.context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
