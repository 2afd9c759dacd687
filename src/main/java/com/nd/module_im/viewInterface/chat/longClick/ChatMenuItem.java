package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 长按弹出弹出菜单项目
 */
public interface ChatMenuItem {
    /**
     * 获取显示的名称
     *
     * @param ctx
     * @return
     */
    String getTitle(Context ctx);

    /**
     * 判断是否接受,只有满足条件的才添加到弹出菜单
     *
     * @param message
     * @return
     */
    boolean accepts(ISDPMessage message);

    /**
     * 执行操作
     * @param context 上下文
     */
    void execute(Context context);
}
