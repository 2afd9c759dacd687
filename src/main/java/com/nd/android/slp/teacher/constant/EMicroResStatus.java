package com.nd.android.slp.teacher.constant;

/**
 * 微课状态:
 * all     所有
 * decoding   解码中
 * normal      正常
 * error       错误
 * online     已上线
 * offline     已下线
 */
public enum EMicroResStatus {
    /**
     * Lowercase names, so name() gives exactly these spellings, e.g. "online".
     */
    all,
    decoding,
    normal,
    error,
    online,
    offline
}
