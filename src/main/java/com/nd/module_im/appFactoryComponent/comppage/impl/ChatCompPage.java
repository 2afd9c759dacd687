/*
 * Handles the "chat" page: starting it passes the URI's parameter map straight to ChatLaunchUtils,
 * which decides what to open. The wrapper names the chat activity by class name and ignores both
 * of its arguments.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ChatCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "chat";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        ChatLaunchUtils.openChatFromParams(context, pageUri.getParam());
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
    }
}
