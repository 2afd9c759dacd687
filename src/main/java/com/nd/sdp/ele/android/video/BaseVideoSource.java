package com.nd.sdp.ele.android.video;

public abstract class BaseVideoSource extends VideoSource {

    /**
     * Subclasses put their own content loading here.
     */
    abstract protected void load();
}
