/*
 * Serializable, so a VideoInfo can be put whole into an Intent or a Bundle as an extra.
 * CameraRecorderCommand.setVideoInfo reads back only its file path and duration.
 */
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 * A recorded video: its file, size in bytes, duration in seconds, thumbnail and frame size.
 */
public class VideoInfo implements Serializable {

    /**
     * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String videoFilePath;
    private long videoSize;
    /**
     * An int of seconds. VideoUtils.getVideoDuration returns the seconds as a String, so that
     * value needs Integer.parseInt before it fits here.
     */
    private int videoDuration;
    private String videoThumbImgPath;
    /**
     * width and height stay 0 when never set.
     */
    private int width;
    private int height;

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoThumbImgPath() {
        return videoThumbImgPath;
    }

    public void setVideoThumbImgPath(String videoThumbImgPath) {
        this.videoThumbImgPath = videoThumbImgPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
