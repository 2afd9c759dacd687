/*
 * Opens a chat page from the given params through ChatLaunchUtils. Its event name is empty, so it
 * is not registered with the platform and is reached only by dispatch on its method name.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 跳转到聊天页
 */

public class GoChatPageEvent extends BaseEventReceiver {
    public GoChatPageEvent() {
        super("", "goChatPage", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        ChatLaunchUtils.openChatFromParams(context, param);
        return null;
    }
}
