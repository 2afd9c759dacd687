package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.resolver.SmileyResolver;
import com.nd.player.PlayerManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emotion codes in chat text: "[package:id]" names a smiley of an emotion package (see SmileyResolver).
 * decode draws each code as its picture; decodePic gives a smiley's picture URL.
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

    /** Draws each emotion code as its picture (decodePic) at width x height; a Spannable text is drawn in itself. */
    public CharSequence decode(CharSequence text, int width, int height) {
        Spannable out = text instanceof Spannable ? (Spannable) text : new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(out);
        while (m.find()) {
            Bitmap picture = ImageLoader.getInstance().loadImageSync(decodePic(m.group()),
                    new ImageSize(width, height));
            if (picture != null) {
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), picture);
                drawable.setBounds(0, 0, width, height);
                out.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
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
        Matcher m = code(code);
        if (m == null) {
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

    /** Plays a smiley's interaction ("smiley://[package:id]", id: the content-service dentry of its animation). */
    public void startPlayingInteraction(Context context, String src) {
        Matcher m = code(src);
        if (m != null) {
            PlayerManager.getInstance().playInteraction(context, m.group(2));
        }
    }

    /** The code of "[package:id]" or "smiley://[package:id]", matched; null when the text is no code. */
    private static Matcher code(String src) {
        Matcher m = src == null ? null : CODE.matcher(src.replace("smiley://", ""));
        return m != null && m.matches() ? m : null;
    }
}
