package com.nd.android.slp.teacher.constant;

/**
 * 学生批阅状态: 未阅 已阅
 */
public enum StuMarkStatus {
    /**
     * Only two states; there is no partly-marked value here.
     */
    UNMARK,
    MARKED
}
