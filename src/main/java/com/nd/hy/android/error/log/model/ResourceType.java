package com.nd.hy.android.error.log.model;

/**
 * Kinds of resources an error report can concern.
 */
public enum ResourceType {
    VIDEO;

    /**
     * The type's name in reports, e.g. "video".
     */
    public String getTypeName(ResourceType type) {
        return type.name().toLowerCase(java.util.Locale.US);
    }
}
