package com.nd.module_im.im.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The JSON form of {@link ChatForwardMessageManager}: one forwarded message as a JSON object with
 * the same keys.
 */
public enum ChatForwardMessageManager2 {
    INSTANCE;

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
}
