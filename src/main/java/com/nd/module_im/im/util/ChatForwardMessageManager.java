package com.nd.module_im.im.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Turns content handed in from outside the chat (a collection item, a forward from another
 * component) back into a message to send. The content uses the keys that
 * {@link ChatCollectionMessageManager#getCollectionContent(ISDPMessage)} writes: content_type
 * (TEXT, IMAGE, AUDIO, FILE, LINK), text, local_path, md5, filename, size, link, link_web,
 * link_title.
 */
public enum ChatForwardMessageManager {
    INSTANCE;

    /**
     * The message for the content, or null when the content has no type this chat can send
     * (e.g. a file known only by its server id).
     */
    public ISDPMessage createMessageByForward(Map map) {
        if (map == null) {
            return null;
        }
        String type = string(map, "content_type");
        String localPath = string(map, "local_path");
        boolean hasLocalFile = !TextUtils.isEmpty(localPath) && new File(localPath).exists();
        try {
            if ("TEXT".equalsIgnoreCase(type)) {
                String text = string(map, "text");
                return TextUtils.isEmpty(text) ? null : MessageFactory.createTextMessage(text);
            } else if ("IMAGE".equalsIgnoreCase(type)) {
                return hasLocalFile ? MessageFactory.createPictureMessage(localPath) : null;
            } else if ("AUDIO".equalsIgnoreCase(type)) {
                return hasLocalFile ? MessageFactory.createAudioMessage(localPath) : null;
            } else if ("FILE".equalsIgnoreCase(type)) {
                if (hasLocalFile) {
                    return MessageFactory.createFileMessage(localPath);
                }
                String md5 = string(map, "md5");
                if (!TextUtils.isEmpty(md5)) {
                    return MessageFactory.createFileMessageByMd5(md5, string(map, "filename"),
                            number(map, "size"), null);
                }
            } else if ("LINK".equalsIgnoreCase(type)) {
                String link = string(map, "link");
                if (!TextUtils.isEmpty(link)) {
                    String web = string(map, "link_web");
                    String title = string(map, "link_title");
                    String text = string(map, "text");
                    return MessageFactory.createLinkMessage(link, TextUtils.isEmpty(web) ? link : web, null,
                            TextUtils.isEmpty(title) ? text : title, text, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The JSON form of {@link #createMessageByForward(Map)}: one forwarded message as a JSON object
     * with the same keys.
     */
    public ISDPMessage createMessageByForward(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? null : object.opt(key));
        }
        return ChatForwardMessageManager.INSTANCE.createMessageByForward(map);
    }

    private static String string(Map map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static long number(Map map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
