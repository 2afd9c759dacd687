/*
 * Data model for one URL set of a video. Jackson fills it from JSON through the snake-case names
 * on its fields, ignoring unknown keys, and it is stored through the DBFlow base model. It holds
 * only getters and setters, with no logic.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * One set of URLs of a video (table video_url): a media type (2 video, other values sound), a
 * quality and the URLs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFileUrl extends BaseModel {

    private long id;
    @JsonProperty("video_id")
    private String videoId;
    /**
     * Boxed Integer, so an absent type stays null instead of 0; per the class comment, 2 marks
     * video.
     */
    @JsonProperty("type")
    private Integer type;
    /**
     * Boxed like type, so a missing quality or audio_index reads as null.
     */
    @JsonProperty("quality")
    private Integer quality;
    @JsonProperty("audio_index")
    private Integer audioIndex;
    /**
     * Null when the JSON carries no urls key.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
