/*
 * Holds three int codes for a video file: type, quality and audio index. All three read 0 until
 * set and none is range-checked, so a stored 0 cannot be told apart from an unset one.
 */
package com.nd.android.slp.teacher.entity.resource;

public class VideoFileInfo {

    private int type;

    private int quality;

    private int audio_index;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getAudio_index() {
        return audio_index;
    }

    public void setAudio_index(int audio_index) {
        this.audio_index = audio_index;
    }
}
