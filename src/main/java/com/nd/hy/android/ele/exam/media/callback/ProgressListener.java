package com.nd.hy.android.ele.exam.media.callback;

/**
 * Told the view id that BaseMediaView gives a new player container (the only call passes it).
 */
public interface ProgressListener {
    void onProgressChanged(int videoLayoutId);
}
