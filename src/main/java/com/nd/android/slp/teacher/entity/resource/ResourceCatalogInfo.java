/*
 * Serializable entry for one catalog item: type, title, preview, url, origin and asset id, all
 * plain strings. Nothing is parsed or checked, so each value comes back exactly as it was stored,
 * including null. The same type serves as MicroCourseInfo's content and as the entries of
 * ResourceInfo's catalog.
 */
package com.nd.android.slp.teacher.entity.resource;

import java.io.Serializable;

public class ResourceCatalogInfo implements Serializable {

    private String type;

    private String title;

    private String preview;

    private String url;

    private String origin;

    private String asset_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }
}
