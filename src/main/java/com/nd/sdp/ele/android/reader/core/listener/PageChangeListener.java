/*
 * A true return from onBeforePageChanged stops the dispatcher from asking further plugins.
 */
package com.nd.sdp.ele.android.reader.core.listener;

/**
 * 页码监听
 */

public interface PageChangeListener {

    boolean onBeforePageChanged(int previousPageNumber, int currentPageNumber);

    void onAfterPageChanged(int pageNumber);
}
