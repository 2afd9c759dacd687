/*
 * Tracks the data-loading state that presenters send to their views' load indicators.
 */
package com.nd.android.slp.teacher.constant;

/**
 * 数据加载状态
 *
 */
public enum ELoadDataStatus {
    status_init,
    status_loading,
    status_failed,
    status_nodata,
    status_success,
}
