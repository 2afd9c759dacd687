/*
 * Callbacks for the stages of a document load: start, progress, failure, and completion with the
 * loaded Document.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 * 文档加载监听
 */

public interface DocLoadingListener {

    void onDocLoadingStart();

    void onDocLoading(int progress);

    void onDocLoadingFailed(Exception e);

    void onDocLoadingComplete(Document document);
}
