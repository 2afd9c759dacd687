package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.resolver.SmileyResolver;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emotion codes in chat text: "[package:id]" names a smiley of an emotion package (see SmileyResolver).
 * decode keeps the text for the views to draw; decodePic gives a smiley's picture URL.
 */
public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();
    private static final Pattern CODE = Pattern.compile("\\[([A-Za-z0-9_\\-]+):([A-Za-z0-9_\\-]+)\\]");
    private String env;
    private Context context;

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app context; the environment is the app's ("env" of its environment config). */
    public void initData(Context context) {
        this.context = context.getApplicationContext();
        if (env == null) {
            env = ProtocolUtils.getEnvByKey(AppFactory.instance().getEnvironment("env")).name();
        }
        EmotionManager2.getInstance().getDbHelper(context);
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /** The environment whose emotion packages are read. */
    public String getEnv() {
        return env;
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        return text == null ? "" : new SpannableString(text);
    }

    /** The text with each emotion code replaced by "[emotion]". */
    public String decodeToText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return CODE.matcher(text).replaceAll("[emotion]");
    }

    /**
     * The picture of a smiley code ("[package:id]", also as "smiley://[package:id]"): the file of the user's installed
     * package when it is there, else the emotion service's URL; null when the text is no code.
     */
    public String decodePic(String code) {
        Matcher m = code == null ? null : CODE.matcher(code.replace("smiley://", ""));
        if (m == null || !m.matches()) {
            return null;
        }
        try {
            if (context == null) {
                return SmileyResolver.buildSmileyUrls(m.group(1), m.group(2), env).getString("smiley");
            }
            return JSON.parseObject(EmotionManager2.getInstance().getSmileyJson(context, m.group(1), m.group(2),
                    UCManager.getInstance().getCurrentUserId(), env)).getString("smiley");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isEmotionFromMall(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    public boolean isEmotionCollectable(String code) {
        return isEmotionFromMall(code);
    }

    public int getFirstEmotionPosition(String text) {
        Matcher m = text == null ? null : CODE.matcher(text);
        return m != null && m.find() ? m.start() : -1;
    }

    /** Interactive smileys play an animation over the chat; without one to play, nothing is shown. */
    public void startPlayingInteraction(Context context, String src) {
    }
}
