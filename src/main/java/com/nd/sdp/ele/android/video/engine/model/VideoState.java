package com.nd.sdp.ele.android.video.engine.model;

/**
 * The engine's state; each state also carries the sub-state code last set for it (e.g. Playing 16
 * started, 17 buffering, 20 rendering; Finish 48 ended, 50 error).
 */
public enum VideoState {
    Preparing, Playing, Pause, Finish;

    private int videoState;

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }
}
