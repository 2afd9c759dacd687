/*
 * Exposes "friend_list" only as a PageWrapper naming FriendActivity, which it shares with
 * friend_group_manager; startPage keeps the base no-op.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友列表
 */
public class FriendListCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "friend_list";
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.FriendActivity");
    }

}
