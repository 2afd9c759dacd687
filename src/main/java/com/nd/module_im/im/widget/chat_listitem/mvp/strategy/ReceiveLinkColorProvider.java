/*
 * Reads the link color for received bubbles from the im_chat_receive_link_color attribute of the
 * context's theme, mirroring SendLinkColorProvider.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeMenuUtils;

/**
 * for: 接收气泡中，链接的颜色
 */
public class ReceiveLinkColorProvider implements LinkColorProvider {
    @Override
    public int getLinkColor(Context context) {
        return ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_receive_link_color);
    }
}
