package com.nd.module_im.contactCache;

/**
 * 取所需要的信息
 * @param <T> 联系人类型
 */
public interface NameExtractor<T> {
    /**
     * Implementations return null for a null contact.
     */
    CharSequence extractName(T contact);
}
