package com.nd.android.slp.teacher.constant;

/**
 * 题目批阅状态: 未阅 已阅 部分批改
 */
public enum QuestionMarkStatus {
    /**
     * Shares UNMARK and MARKED with PaperMarkType but is a separate type.
     */
    UNMARK,
    MARKED,
    MARKED_PARTLY
}
