/*
 * Signals ongoing scrolling and its end; the dispatcher calls both directly.
 */
package com.nd.sdp.ele.android.reader.core.listener;

/**
 * 滚动监听
 */
public interface ScrollListener {
    void onScroll();

    void onScrollEnd();
}
