package com.nd.hy.android.commons.util;

public final class ObjectUtils {

    /**
     * 比较两个对象是否相等
     * @param a 比较对象1
     * @param b 比较对象2
     * @return 相等返回true
     */
    public static boolean equal(Object a, Object b) {
        // Null-safe check: two nulls are equal, and a null never equals a non-null.
        return a == null? b == null: a.equals(b);
    }
}
