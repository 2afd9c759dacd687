package com.nd.hy.android.ele.exam.media.callback;

/**
 * Callback for progress updates, reported as a percent.
 */
public interface ProgressListener {
    void onProgressChanged(int percent);
}
