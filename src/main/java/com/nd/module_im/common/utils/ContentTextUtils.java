/*
 * Text helpers for chat screens. They parse key=value parameter strings, turn custom image schemes
 * into download URLs, and build spans that color a prefix, show a draft icon or highlight literal
 * keyword hits. Emotion codes are decoded into images where a size is given, and byte counts are
 * turned into a percentage. The methods are independent static functions with no shared state.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ResourceIds;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.utils.LongParser;

/**
 * 聊天相关的工具类
 */
public final class ContentTextUtils {

    /**
     * Splits on & and then on =, keeping only pairs with exactly two parts; e.g. "a=1&b=2=3&c"
     * yields just a→1. A pair like "a=" is dropped as well, since split discards the trailing
     * empty string. Null or empty input gives an empty map.
     */
    public static MapScriptable<String, String> parseParams(String params) {
        MapScriptable<String, String> param = new MapScriptable<String, String>();
        if (!TextUtils.isEmpty(params)) {
            String[] datas = params.split("&");
            if (datas != null && datas.length > 0) {
                for (String s : datas) {
                    String[] details = s.split("=");
                    if (details != null && details.length == 2) {
                        param.put(details[0], details[1]);
                    }
                }
            }
        }
        return param;
    }

    /**
     * 解析图片协议的真实地址
     */
    public static String resolveImageUrl(String src, int size) {
        // Null, empty and http/https values are returned unchanged; only the custom schemes below
        // are rewritten.
        if (!TextUtils.isEmpty(src) && !src.startsWith("http://") && !src.startsWith("https://")) {
            if (isUserUri(src)) {
                String uri = src.replace("user://", "");
                long uid = LongParser.parse(uri);
                src = UCManager.getInstance().getAvatarWithUid(uid, null, ImContentSizes.SMALL_FILE_SIZE);
            } else if (src.startsWith("smiley://")) {
                src = EmotionManager.getInstance().decodePic(src);
            } else {
                if (src.startsWith("dentry://")) {
                    src = src.replace("dentry://", "");
                }

                // A positive size asks the content service for a picture URL at that size; zero or
                // a negative size gives the plain download URL.
                if (size <= 0) {
                    src = CsManager.getDownCsUrlByRangeDen(src, null, null);
                } else {
                    src = ContentService.instance.getDownloadPictureUrl(src, size);
                }
            }
        }
        return src;
    }

    public static boolean isUserUri(String src) {
        return src.startsWith("user://");
    }

    /**
     * color is a resource id resolved through the skin, and only characters 0 to colorRange are
     * colored, so colorRange must not exceed the length of content or setSpan throws. A textSize
     * of 0 skips emotion decoding and returns the plain colored string.
     */
    public static CharSequence createColoredText(Context context, String content,
                                                 int colorRange, int color, int textSize) {
        int realColor = SkinResources.getColor(context, color);

        ForegroundColorSpan span = new ForegroundColorSpan(realColor);
        SpannableString string = new SpannableString(content);
        CharSequence sequence = string;
        string.setSpan(span, 0, colorRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (textSize != 0) {
            sequence = EmotionManager.getInstance().decode(sequence, textSize, textSize);
        }

        return sequence;
    }

    public static CharSequence createDraftText(Context context, String draft, int size) {
        String draftPre = context.getString(ResourceIds.StringRes2.im_chat_conversation_draft);
        SpannableString ssDraft = new SpannableString(draftPre);
        ImageSpan span = new ImageSpan(context, ResourceIds.DrawableRes2.chat_icon_draft, 0);
        // The image span covers the whole localized draft prefix, so the icon is drawn in place of
        // that text, followed by a space and the emotion-decoded draft.
        ssDraft.setSpan(span, 0, draftPre.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        CharSequence csContent = EmotionManager.getInstance().decode(draft, size, size);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        return ssb.append(ssDraft).append(" ").append(csContent);
    }

    /**
     * <p>正则是用来从Content里依次搜索keyword的index（就当keyword是一个实体字段排除他的不确定符）</p>
     * <p>color前景色</p>
     *
     * @param color   搜索到的字符前景色
     * @param content 搜索的Content
     * @param keyword 要搜索的字段
     * @return 返回修改后的SpannableString
     */
    public static CharSequence highlightLiteral(int color, @NonNull String content,
                                                @NonNull String keyword) {
        SpannableString style = new SpannableString(content);
        //字面匹配
        Pattern p = Pattern.compile(keyword, Pattern.LITERAL);
        //Content指定为ss，可以直接在ss上进行处理
        final Matcher m = p.matcher(style);
        // find resumes after the previous match, so hits never overlap: keyword "aa" in "aaa"
        // colors only positions 0 to 2.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            //设置前景色
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * <p>正则是用来从Content里依次搜索keyword的index（就当keyword是一个实体字段排除他的不确定符）</p>
     * <p>不区分大小写</p>
     * <p>color前景色</p>
     *
     * @param color   搜索到的字符前景色
     * @param content 搜索的Content
     * @param keyword 要搜索的字段
     * @return 返回修改后的SpannableString
     */
    public static CharSequence highlightLiteralIgnoreCase(int color, @NonNull String content,
                                                          @NonNull String keyword) {
        SpannableString style = new SpannableString(content);
        //字面匹配，并且不区分大小写
        Pattern p = Pattern
                .compile(keyword, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
        //Content指定为ss，可以直接在ss上进行处理
        final Matcher m = p.matcher(style);
        // Same scan as highlightLiteral but with case folded, so keyword "ab" colors both "AB" and
        // "ab".
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            //设置前景色
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    public static int calcProgress(long now, long total) {
        if (total > 0) {
            // Divides in float and truncates: now 1 of total 3 gives 33. The result is not
            // clamped, so a now above total yields more than 100, and a total of zero or less
            // yields 0.
            return (int) (now / (total * 1.0f) * 100);
        }
        return 0;
    }
}
