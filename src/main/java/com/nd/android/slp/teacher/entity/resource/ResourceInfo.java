/*
 * Describes a resource: id, title, preview, course and a float progress, plus a list of
 * ResourceCatalogInfo entries and a list of StandardTagCodeInfo standards. Both list getters
 * return the stored lists themselves. A change a caller makes to either list is therefore seen by
 * everything holding this object.
 */
package com.nd.android.slp.teacher.entity.resource;

import com.nd.android.slp.teacher.entity.tag.StandardTagCodeInfo;
import java.io.Serializable;
import java.util.List;

public class ResourceInfo implements Serializable {

    private String id;

    private String title;

    private String preview;

    private String course;

    private float progress;

    private List<ResourceCatalogInfo> catalog;

    private List<StandardTagCodeInfo> standards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * Progress is a raw float that reads 0.0 until set. No range, whether 0 to 1 or 0 to 100, is
     * enforced here.
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public List<ResourceCatalogInfo> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<ResourceCatalogInfo> catalog) {
        this.catalog = catalog;
    }

    public List<StandardTagCodeInfo> getStandards() {
        return standards;
    }

    public void setStandards(List<StandardTagCodeInfo> standards) {
        this.standards = standards;
    }
}
