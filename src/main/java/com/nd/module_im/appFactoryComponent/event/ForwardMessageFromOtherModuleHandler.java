package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.module_im.im.util.ChatForwardMessageManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发消息给其它模块: another module hands over a message as a map (as in its collections); it
 * becomes an IM message and the user picks whom to forward it to.
 */
public class ForwardMessageFromOtherModuleHandler extends BaseEventReceiver {

    public ForwardMessageFromOtherModuleHandler() {
        super("im_forward_message", "forwardMessageFromOtherModule", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        if (param == null || param.isEmpty()) {
            return null;
        }
        ISDPMessage message = ChatForwardMessageManager.INSTANCE.createMessageByForward(param);
        ForwardUtils.forwardMessage(context, message);
        return null;
    }
}
