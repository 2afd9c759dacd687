package com.nd.module_emotion.smiley.sdk.manager.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson的 json 解析工具
 *
 */

public final class FastJsonUtil {

    /**
     *
     * @param json json
     * @param clazz clazz
     * @param <T> T
     * @return T
     */
    public static <T> T parseObject(String json, Class <T> clazz) {
        // Empty json yields a new instance from the no-arg constructor. Any parse or instantiation
        // failure is logged and returns null.
        T t;
        try {
            if (TextUtils.isEmpty(json)) {
                t = clazz.newInstance();
            } else {
                t = JSON.parseObject(json, clazz);
            }
        } catch (Exception e) {
            t = null;
            Log.e("FastJsonUtil", "parseObj error-->", e);
        }
        return t;
    }

    /**
     *
     * @param json json
     * @param clazz clazz
     * @param <T> T
     * @return List
     */
    public static <T> List <T> parseList(String json, Class <T> clazz) {
        List <T> groupInfo;
        // Empty json gives an empty list, but a parse failure returns null, so callers must handle
        // both.
        if (TextUtils.isEmpty(json)) {
            groupInfo = new ArrayList <>();
        } else {
            try {
                // the beans keep their fields private without setters (e.g. Smiley)
                groupInfo = JSON.parseObject(json, new TypeReference<List<T>>(clazz) {
                }.getType(), Feature.SupportNonPublicField);
            } catch (Exception e) {
                groupInfo = null;
                Log.e("FastJsonUtil", "parseList error-->", e);
            }
        }
        return groupInfo;
    }

}
