/*
 * Turns stored answer and annotation JSON text into entity objects using the shared Jackson mapper
 * held by AppStorageConfig. Each of the three static methods stands alone: empty input, or a parse
 * failure the method catches, gives null, so callers must check for null before use.
 */
package com.nd.android.slp.teacher.biz;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.question.AnswerInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.IOException;
import java.util.List;

/**
 * 答案文本解析成实例对象
 */
public class AnswerParser {

    /**
     * 解析批注文本
     *
     * @param mark_remark 批注文本
     * @return 批注实例对象
     */
    public static List<MarkRemarkItemInfo> parseMarkRemarks(String mark_remark) {
        List<MarkRemarkItemInfo> list = null;
        if (!StringUtils.isEmpty(mark_remark)) {
            // The collection type is needed so Jackson builds each element as a MarkRemarkItemInfo
            // instead of a generic map, which is what a plain List.class target would give.
            JavaType javaType = AppStorageConfig.jsonMapper.getTypeFactory().constructCollectionType(List.class, MarkRemarkItemInfo.class);
            try {
                list = AppStorageConfig.jsonMapper.readValue(mark_remark, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null here means either no text or a caught parse failure; the two cases cannot be told
        // apart.
        return list;
    }

    /**
     * 解析图片类型答案文本
     *
     * @param answer 答案文本
     * @return 图片类型答案实例对象
     */
    public static ImageAnswerInfo parseImageAnswer(String answer) {
        ImageAnswerInfo imageAnswerInfo = null;
        if (!StringUtils.isEmpty(answer)) {
            try {
                imageAnswerInfo = AppStorageConfig.jsonMapper.readValue(answer, ImageAnswerInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageAnswerInfo;
    }

    /**
     * 解析答案列表文本
     *
     * @param answer 答案文本
     * @return 答案列表
     */
    public static List<AnswerInfo> parseAnswers(String answer) {
        List<AnswerInfo> list = null;
        if (!StringUtils.isEmpty(answer)) {
            JavaType javaType = AppStorageConfig.jsonMapper.getTypeFactory().constructCollectionType(List.class, AnswerInfo.class);
            try {
                // Only IOException is caught here, so other runtime exceptions from the mapper
                // reach the caller.
                list = AppStorageConfig.jsonMapper.readValue(answer, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
