package com.nd.android.sdp.common.photoviewpager.listener;

/**
 * Run by the viewer when it has closed.
 */
public interface Action {
    void execute();
}
