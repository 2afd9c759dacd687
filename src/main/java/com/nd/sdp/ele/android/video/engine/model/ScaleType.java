package com.nd.sdp.ele.android.video.engine.model;

/**
 * How the video fills its container.
 */
public enum ScaleType {
    FitFill, Fit16_9, Fit4_3, FitOriginal
}
