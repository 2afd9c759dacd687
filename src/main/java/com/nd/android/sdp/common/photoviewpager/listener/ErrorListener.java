package com.nd.android.sdp.common.photoviewpager.listener;

/**
 * A page's picture could not be loaded or decoded.
 */
public interface ErrorListener {
    void onError(Exception e);
}
