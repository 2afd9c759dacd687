package com.nd.sdp.ele.android.video.core.listener;

import java.util.List;

/**
 * Receives the content (the video list) that a content provider loaded.
 */
public interface ContentLoadingListener<T> {

    void onContentLoadingComplete(List<T> content);
}
