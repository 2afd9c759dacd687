package com.nd.android.sdp.common.photoviewpager.listener;

/**
 * A video page finished playing.
 */
public interface DismissListener {
    void onDismiss();
}
