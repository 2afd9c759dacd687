package com.nd.android.sdp.common.photoviewpager.listener;

/**
 * The viewer is closing.
 */
public interface FinishListener {
    void onFinish();
}
