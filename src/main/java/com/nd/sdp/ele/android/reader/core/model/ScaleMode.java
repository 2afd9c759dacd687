package com.nd.sdp.ele.android.reader.core.model;

/**
 * How a page is scaled in the reader.
 */
public enum ScaleMode {
    FIT_WINDOW, FIT_WIDTH
}
