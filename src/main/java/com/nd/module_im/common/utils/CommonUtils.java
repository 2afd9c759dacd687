package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.msgSpan.MsgSpanManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.menu.ClickableNumberSpan;
import com.nd.module_im.im.widget.menu.PhoneNumberMenu;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.regex.Matcher;

import nd.sdp.android.im.core.utils.HashUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公用方法类
 */
public class CommonUtils {

    /**
     * Cache for getDeviceId. Null or empty means it is not computed yet, so setting it back to
     * either forces a new lookup.
     */
    public static String hashedDeviceId = null;//Hashed Device Id

    /**
     * 显示Toast信息
     *
     * @param context  应用上下文环境
     * @param resId    资源ID
     */
    public static void showToast(Context context, int resId) {
        // Any exception from creating or showing the toast, such as a call from a thread without a
        // Looper, is printed and dropped.
        try {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示Toast信息
     *
     * @param context  应用上下文环境
     * @param text     文本
     */
    public static void showToastText(Context context, String text) {
        // Same as showToast but takes text, and drops any exception without printing it.
        try {
        	Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
    }

    /**
     * 找到并解析Spannable中的链接对象
     *
     * @param context 上下文对象
     * @param spannable 需要解析的Spannable类
     */
    public static Spannable decorateLinks(Context context, Spannable spannable, int contentSize, @ColorInt int linkColor) {
        //设置URL超链接
        Matcher m = LinkPatterns.URL_PATTERN.matcher(spannable);

        // Each URL match gets a MyUrlSpan plus a ForegroundColorSpan over the same range.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        while(m.find()){
            int start = m.start();
            int end = m.end();
            String url = m.group();
            MyUrlSpan span = new MyUrlSpan(url);
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //设置电话号码超链接
        m = LinkPatterns.PHONE_PATTERN.matcher(spannable);

        // Each phone number match gets a ClickableNumberSpan backed by a PhoneNumberMenu for that
        // number, plus the same link color.
        while(m.find()){
            int start = m.start();
            int end = m.end();
            String telno = m.group();
            ClickableNumberSpan span = new ClickableNumberSpan(new PhoneNumberMenu(context, telno));
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 拦截消息解码
        MsgSpanManager.INSTANCE.decode(linkColor, spannable);

        // Emotions are decoded at 1.3 times the content size in both dimensions, truncated to int.
        // A contentSize of 15 gives 19.5, which becomes 19.
        EmotionManager.getInstance().decode(spannable, (int) (contentSize * 1.3), (int) (contentSize * 1.3));

        return spannable;
    }

    public static String getAcceptLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    public static Bitmap scaleBitmap(Bitmap bm, float rate) {
        // Scales both axes by rate with filtering, so 200 by 100 at rate 0.5 gives 100 by 50. If
        // memory runs out, the unscaled input bitmap is returned instead.
        Bitmap result = bm;
        try {
            // 获得图片的宽，高
            int width = result.getWidth();
            int height = result.getHeight();
            // 计算缩放比例
            Matrix matrix = new Matrix();
            matrix.postScale(rate, rate);
            // 得到新的图片
            result = Bitmap.createBitmap(result, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDeviceId(Context pContext) {
        // Computed once and then cached. A non-empty telephony device id is hashed with HashUtils,
        // and an empty one caches the fixed marker "NO_DEVICES_ID". If hashing throws
        // NoSuchAlgorithmException, the cache stays null and the next call tries again.
        if (TextUtils.isEmpty(hashedDeviceId)) {
            TelephonyManager tm = (TelephonyManager) pContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String deviceId = "";
            String tmDevice = tm.getDeviceId();
            if (!TextUtils.isEmpty(tmDevice)) {
                deviceId += tmDevice;
                try {
                    hashedDeviceId = HashUtils.hash(deviceId);
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                }
            }
            else {
                hashedDeviceId = "NO_DEVICES_ID";
            }
        }
        return hashedDeviceId;
    }

    /**
     * 处理App内部的URL
     * App URL支持的方式如下
     * 1、打开指定页面 cmp://appid/page_name?param=value
     * 2、触发App内的事件 event://host/path?param=value
     */
    public static boolean handleAppUrl(Context context, String url) {
        boolean isHandled = false;
        if(null == url || null == context){
            return isHandled;
        }

        if(url.startsWith("event://")) {
            String event = UriUtils.getHostAndPath(url);
            Map<String, String> param = UriUtils.getQueryParams(url);
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.putAll(param);
            AppFactory.instance().triggerEvent(context, event, mapScriptable);
            isHandled = true;
        } else if(url.startsWith("cmp://")){
            AppFactory.instance().goPage(context, url);
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * 处理Web页面内部的URL
     * Web URL支持的方式如下
     * 1、打开指定页面 cmp://appid/page_name?param=value
     * 2、触发App内的事件 event://host/path?param=value
     * 3、打开Web页面 浏览器支持的URL
     */
    public static boolean handleWebUrl(Context context, String url) {
        boolean isHandled = false;
        if(null == url || null == context){
            return isHandled;
        }

        // App schemes are tried first. Only http and https links then go to WebViewMenuUtils, and
        // anything else, such as mailto:, is reported as unhandled.
        if(handleAppUrl(context, url)){
            isHandled = true;
        } else {
            if(url.startsWith("http://") || url.startsWith("https://")){
                WebViewMenuUtils.openUrl(context, url);
                isHandled = true;
            }
        }

        return isHandled;
    }

    /**
     * 显示分享Dialog(分享纯文本)
     * @param context           上下文环境
     * @param shareText         分享内容
     * @param shareSubject      分享主题
     * @param shareDialogTitle  对话框标题
     */
    public static void shareText(Context context, String shareText, String shareSubject, String shareDialogTitle){
        startShare(context, shareText, shareSubject, shareDialogTitle, false);
    }

    /**
     * 显示分享Dialog(分享链接)
     * @param context           上下文环境
     * @param shareLink         分享链接/内容
     * @param shareSubject      分享主题
     * @param shareDialogTitle  对话框标题
     */
    public static void shareLink(Context context, String shareLink, String shareSubject, String shareDialogTitle){
        startShare(context, shareLink, shareSubject, shareDialogTitle, true);
    }

    private static void startShare(Context context, String shareParam, String shareSubject, String shareDialogTitle, boolean isLink){
        // Does nothing for a null context or empty content. The content always goes into
        // EXTRA_TEXT and a custom "content" extra, and for links also into "url". The subject is
        // added only when non-empty, and the chooser title falls back to the im_chat_share string.
        if(null == context || TextUtils.isEmpty(shareParam)){
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (!TextUtils.isEmpty(shareSubject)) {
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        }
        share.putExtra(Intent.EXTRA_TEXT, shareParam);

        // 额外参数放入到自定义字段中
        if(isLink) {
            share.putExtra("url", shareParam);
        }
        share.putExtra("content", shareParam);

        context.startActivity(Intent.createChooser(share, TextUtils.isEmpty(shareDialogTitle) ? context.getString(ResourceIds.StringRes2.im_chat_share) : shareDialogTitle));
    }
    /**
     * 设置按钮的tint颜色
     * @param button     按钮对象
     * @param context    Context对象
     * @param normal     正常Tint颜色
     * @param pressed    Pressed状态下的Tint颜色
     */
    public static void setButtonTint(AppCompatButton button, Context context, @ColorRes int normal, @ColorRes int pressed) {
        // ColorStateList picks the first state set that matches, so the pressed entry must come
        // first. The empty set at index 1 matches every state and acts as the normal color.
        int[] colors = { context.getResources().getColor(pressed), context.getResources().getColor(normal)};

        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        button.setSupportBackgroundTintList(colorList);
    }

    public static void dialPhone(Context ctx, String phoneNum){
        try{
            // ACTION_CALL places the call directly instead of opening the dialer, and needs the
            // call permission. Any exception, such as a denied permission, is turned into a toast.
            Intent intent=new Intent("android.intent.action.CALL", Uri.parse("tel:"+ phoneNum));
            ctx.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.showToastRes(ctx, ResourceIds.StringRes2.im_chat_call_authority_disabled);
        }
    }

    /**
     * URL span that opens its link through WebViewMenuUtils when clicked.
     */
    static class MyUrlSpan extends URLSpan{

        public MyUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // A non-null tag on the clicked view swallows one click: the tag is cleared and no URL
            // is opened. This lets other code that sets a tag suppress the next click.
            if(null!=widget.getTag()){
                widget.setTag(null);
            } else {
                Context context = widget.getContext();
                String url = getURL();
                WebViewMenuUtils.openUrl(context, url);
            }
        }
    }

    public static boolean isWifiConnected(Context inContext){
        // Scans every network reported by getAllNetworkInfo. Returns true for the first one whose
        // type name is "WIFI", in any letter case, and that is connected.
        Context context = inContext.getApplicationContext();
        ConnectivityManager conManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(null!=conManager){
            //check for wifi
            final NetworkInfo[] info = conManager.getAllNetworkInfo();

            if(null!=info){
                for (int i = 0; i < info.length; i++){
                    if (info[i].getTypeName().equalsIgnoreCase("WIFI")
                            && info[i].isConnected()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int parseIntSafe(String text){
        // Returns 0 for null, empty, non-numeric or out-of-range text, so "12" gives 12 while
        // "abc" and "2147483648" both give 0. A real 0 cannot be told apart from a failure.
        int result = 0;
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 打开增值包详情页面
     * @param context   上下文环境
     * @param code      增值包的Code
     */
    public static void openEmotionPackage(Context context, String code){
        String url = "cmp://com.nd.social.emotionmall/emotionmall_package_page?code={code}";
        url = url.replace("{code}",code);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 打开表情详情页面
     * @param context   上下文环境
     * @param code      表情的Code
     */
    public static void openEmotionPage(Context context, String code){
        // Same as openEmotionPackage, but targets the single-emotion page.
        String url = "cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code={code}";
        url = url.replace("{code}",code);
        AppFactory.instance().goPage(context, url);
    }



    public static boolean isSmileyUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("smiley://");
    }
    public static ContactCacheType getContactCacheType(String uri) {
        // Person URIs map to USER, public numbers to PSP, and the five agent kinds to AGENT. Any
        // other result of MessageEntity.getType, including null, falls back to USER.
        MessageEntity entity = MessageEntity.getType(uri, false);
        ContactCacheType type;
        if (MessageEntity.PERSON == entity) {
            type = ContactCacheType.USER;
        } else if (MessageEntity.PUBLIC_NUMBER == entity) {
            type = ContactCacheType.PSP;
        } else if (MessageEntity.APP_AGENT == entity ||
                MessageEntity.FILE_ASSISTANT == entity ||
                MessageEntity.PSP_AGENT == entity ||
                MessageEntity.FRIEND_AGENT == entity ||
                MessageEntity.GROUP_AGENT == entity) {
            type = ContactCacheType.AGENT;
        } else {
            type = ContactCacheType.USER;
        }
        return type;
    }
}
