/*
 * Data model for one platform video, read from JSON by Jackson with unknown keys ignored and
 * stored in video_resource through DBFlow; it has plain accessors only.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A video of the platform (table video_resource): its id, its type (1 sound, else video) and its
 * cover image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoResource extends BaseModel {

    @JsonProperty("id")
    private String id;
    /**
     * Primitive int, so an absent video_type reads as 0, which counts as video since only 1 means
     * sound.
     */
    @JsonProperty("video_type")
    private int videoType;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }
}
