package com.nd.android.meui.business;

/**
 * Whether a list is idle or in a pull-down refresh.
 */
public enum ListRequestState {
    NORMAL, PULL_DOWN_REFRESH
}
