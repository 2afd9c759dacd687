package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;

/**
 * Content Provider
 *
 */
public abstract class ContentProvider {

    /**
     * 加载内容
     */
    public abstract void loadContent(DocLoadingListener documentLoader);

}
