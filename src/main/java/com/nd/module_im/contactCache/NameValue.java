/*
 * Pairs a display name with a found flag. found sets true; missing sets false and is used with the
 * raw key as a placeholder before a real name is known. valueExtractor yields just the name.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * 联系人名字
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean isNetWork, CharSequence nickName) {
        super(isNetWork, nickName);
    }

    public static NameValue found(CharSequence uid) {
        return new NameValue(true, uid);
    }

    public static NameValue missing(CharSequence uid) {
        return new NameValue(false, uid);
    }

    public static Func1<NameValue, CharSequence> valueExtractor() {
        return new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue value) {
                return value.second;
            }
        };
    }
}
