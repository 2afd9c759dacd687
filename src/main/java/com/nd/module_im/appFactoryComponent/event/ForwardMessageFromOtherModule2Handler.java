/*
 * Rebuilds an IM message from the JSON text in "message" and opens the forward flow for it, with a
 * picker behaviour chosen by "repost_type" when one is given.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.module_im.im.util.ChatForwardMessageManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发给新接口: like ForwardMessageFromOtherModuleHandler, but the message comes as JSON (the
 * "message" value), and "repost_type", when given, picks how the forward picker behaves.
 */
public class ForwardMessageFromOtherModule2Handler extends BaseEventReceiver {

    public ForwardMessageFromOtherModule2Handler() {
        super("im_forward_message_v2", "forwardMessageFromOtherModule2", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        // Without "message" nothing happens and no exception is thrown.
        if (param == null || param.get("message") == null) {
            return null;
        }
        try {
            // The value's toString must be JSON object text; anything else throws JSONException,
            // which is rethrown below.
            ISDPMessage message = ChatForwardMessageManager.INSTANCE.createMessageByForward(
                    new JSONObject(param.get("message").toString()));
            // repost_type must be integer text; a value such as "2" picks the typed forward, while
            // a non-number throws.
            if (param.get("repost_type") != null) {
                ForwardUtils.forwardMessageWithType(context, message,
                        Integer.parseInt(param.get("repost_type").toString()));
            } else {
                ForwardUtils.forwardMessage(context, message);
            }
        } catch (Exception e) {
            // Any failure is rethrown as IllegalArgumentException carrying only its message.
            throw new IllegalArgumentException(e.getMessage());
        }
        return null;
    }
}
