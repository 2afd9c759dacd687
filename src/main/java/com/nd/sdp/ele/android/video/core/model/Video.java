/*
 * A serializable value object for one source to play, with defaults of Standard quality, unknown
 * type, an Auto start position and automatic hardware acceleration. No setter validates its input,
 * so null may be stored in any field.
 */
package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * One playable source of a video: URL, quality, container type and where to start.
 */
public class Video implements Serializable {

    /**
     * Container format; typeName gives each constant's lower-case name.
     */
    public enum Type {
        Mp4("mp4"), f4v("f4v"), flv("flv"), mp3("mp3"), unknown("unknown");

        private final String typeName;

        Type(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    /** Whether the start position was given by the user or the caller (Manual) or remembered. */
    public enum LastPositionType {
        Auto, Manual
    }

    private String title;
    private String videoId;
    private String videoUrl;
    private Quality quality = Quality.Standard;
    private Type type = Type.unknown;
    private long lastPosition;
    private LastPositionType lastPositionType = LastPositionType.Auto;
    /**
     * Set by the caller; nothing here keeps it in step with lastPosition.
     */
    private long length;
    private HwAcceleration hwAcceleration = HwAcceleration.HW_ACCELERATION_AUTOMATIC;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    /** The position playback goes back to after an error (the last one recorded). */
    public long getLastPostitionBack() {
        return lastPosition;
    }

    public LastPositionType getLastPositionType() {
        return lastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.lastPositionType = lastPositionType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public HwAcceleration getHwAcceleration() {
        return hwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.hwAcceleration = hwAcceleration;
    }
}
