/*
 * Scan entry that logs an event and then asks AppFactory to fire its qrcode_scan event with the
 * given context and no extra parameters, leaving the scan to whatever handles that event.
 * TitleMenuProvider adds it only when ImFeatureConfig reports a QR code component.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;

public class QrcodeMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_qrcode);
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_list_icon_scanning;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "\u626b\u4e00\u626b");
        AppFactory.instance().triggerEvent(context, "qrcode_scan", null);
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "qrcode";
    }
}
