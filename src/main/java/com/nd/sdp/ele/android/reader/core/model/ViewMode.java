package com.nd.sdp.ele.android.reader.core.model;

/**
 * Whether the reader shows one page or several at a time.
 */
public enum ViewMode {
    SINGLE_PAGE, MULTI_PAGE
}
