package com.nd.android.social.mediaRecorder.internal;

/**
 * Told the size that the preview view takes.
 */
public interface RecorderViewChangeListener {

    void onViewSizeChanged(int width, int height);
}
