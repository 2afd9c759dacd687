package com.nd.module_im.contactCache;

/**
 * Kinds of contact that ContactCacheManager keeps a cache for.
 */
public enum ContactCacheType {
    /** 个人用户 */
    USER,
    /** 群组 */
    GROUP,
    /** 公众号 */
    PSP,
    /** 系统虚拟用户 */
    AGENT
}
