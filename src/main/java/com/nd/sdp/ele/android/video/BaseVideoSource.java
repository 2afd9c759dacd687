package com.nd.sdp.ele.android.video;

public abstract class BaseVideoSource extends VideoSource {

    /**
     * Subclasses free their own resources here; the player calls it when it releases this source.
     */
    abstract protected void release();
}
