/*
 * Returns the link color for a message bubble, resolved through the given context.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

/**
 * for: 消息气泡中，链接的颜色
 */
public interface LinkColorProvider {
    int getLinkColor(Context context);
}
