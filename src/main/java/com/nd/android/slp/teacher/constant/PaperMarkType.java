package com.nd.android.slp.teacher.constant;

/**
 * 阅卷状态: 未阅 已阅 正在阅卷
 */
public enum PaperMarkType {
    /**
     * Uppercase names, so name() gives e.g. "UNMARK", not a lowercase form.
     */
    UNMARK,
    MARKED,
    MARKING
}
