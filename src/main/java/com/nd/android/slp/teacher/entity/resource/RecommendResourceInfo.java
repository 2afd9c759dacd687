/*
 * Pairs a resource id with a float progress. Progress reads 0.0 until set, and no range is
 * enforced on it.
 */
package com.nd.android.slp.teacher.entity.resource;

public class RecommendResourceInfo {

    private String id;

    private float progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
