/*
 * Holds one shared table that maps keywords to in-app component URLs, and turns each keyword found
 * in a message into a clickable colored link. The constructor fills the table with entries only
 * for the feature components that are present. decode builds a regex alternation from the table's
 * keys, scans the given text and attaches a ClickableLinkSpan for each match, then changes and
 * returns that same Spannable.
 */
package com.nd.module_im.common.helper.msgSpan;

import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum MsgSpanManager {
    INSTANCE;

    private HashMap<String, String> mStringObjectHashMap = new HashMap<String, String>();

    MsgSpanManager(){
        if (ImFeatureConfig.hasActivityComponent()) {
            mStringObjectHashMap.put("无聊", "cmp://com.nd.social.activity/actList");
        }
        if (ImFeatureConfig.hasErpComponent()) {
            mStringObjectHashMap.put("请假", "cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=2");
            mStringObjectHashMap.put("加班", "cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=3");
            mStringObjectHashMap.put("异常", "cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=0");
            mStringObjectHashMap.put("考勤", "cmp://com.nd.social.ERP/attendance");
        }
    }

    /**
     * 将字符串转换为Spannable
     * @param linkColor 超链接颜色
     * @param spannable 待转换文字
     */
    public Spannable decode(int linkColor, Spannable spannable)
    {
        // Keys are joined as (key)| groups and the trailing bar is cut, so keys 请假 and 加班 give
        // (请假)|(加班) in HashMap order; an empty table skips matching and returns the text
        // untouched.
        StringBuilder regex = new StringBuilder();
        for (String str : mStringObjectHashMap.keySet()) {
            regex.append("(").append(str).append(")|");
        }
        if (!TextUtils.isEmpty(regex)) {
            regex.delete(regex.length() - 1, regex.length());

            Matcher matcher = Pattern.compile(regex.toString()).matcher(spannable);
            while(matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String key = spannable.subSequence(start, end).toString();
                String url = mStringObjectHashMap.get(key);
                ClickableLinkSpan span = new ClickableLinkSpan(url, linkColor);
                spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }


}
