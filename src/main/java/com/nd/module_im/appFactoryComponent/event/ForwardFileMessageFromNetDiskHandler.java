/*
 * Builds an IM file message from the fields the net disk sends and opens the forward flow for it.
 * An empty request is only logged, while unreadable fields make the handler throw.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 转发网盘的文件消息: the net disk hands over one of its files (md5, name, size, path); it becomes
 * a file message and the user picks whom to forward it to.
 */
public class ForwardFileMessageFromNetDiskHandler extends BaseEventReceiver {

    public ForwardFileMessageFromNetDiskHandler() {
        super("im_forward_netdisk_file", "forwardFileMessageFromNetDisk", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        if (param == null || param.isEmpty()) {
            Logger.w("imComponent", "forwardFileMessageFromNetDisk param is empty");
            return null;
        }
        try {
            // String.valueOf turns a missing value into the text "null", so md5 and name never
            // fail here.
            String md5 = String.valueOf(param.get("md5"));
            String name = String.valueOf(param.get("name"));
            // size is required: a missing value becomes "null", which makes parseLong throw.
            long size = Long.parseLong(String.valueOf(param.get("size")));
            // path is optional and passes on as null when it is absent.
            Object path = param.get("path");
            ISDPMessage message = MessageFactory.createFileMessage(md5, name, size, path == null ? null : path.toString());
            ForwardUtils.forwardMessage(context, message);
        } catch (Exception e) {
            // Every failure, whether in parsing, creating or forwarding, is rethrown as
            // IllegalArgumentException carrying only its message.
            throw new IllegalArgumentException(e.getMessage());
        }
        return null;
    }
}
