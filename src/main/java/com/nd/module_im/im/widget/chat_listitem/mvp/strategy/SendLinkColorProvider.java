/*
 * Reads the link color for sent bubbles from the im_chat_send_link_color attribute of the
 * context's theme, mirroring ReceiveLinkColorProvider.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeMenuUtils;

/**
 * 发送气泡中，链接的颜色
 */
public class SendLinkColorProvider implements LinkColorProvider {
    @Override
    public int getLinkColor(Context context) {
        return ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_send_link_color);
    }
}
