package com.nd.android.slp.teacher.constant;

/**
 * Ordinals follow this declaration order, so reordering changes any ordinal-based value.
 */
public enum EKnowledgeUtsStatus {
    not_up, //未达标
    up, //达标
    excellence, //优秀
    good, //良好
    outstanding, //卓越
    unknown //不明
}
