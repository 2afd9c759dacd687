package com.nd.rj.common.incrementalupdates.utils;

/**
 * The package whose resources the updater uses; empty means the running app's own package.
 */
public enum IncrementalPackageName {
    INSTANCE;

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
