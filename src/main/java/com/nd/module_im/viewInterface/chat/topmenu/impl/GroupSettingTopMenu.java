/*
 * Group chat top menu that fires an event and then opens the group detail screen.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群聊天面板-设置
 *
 */
public class GroupSettingTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSort() {
        return "setting";
    }

    @Override
    public void onClick(Context context, Conversation conversation) {
        // The event is triggered before the contact id is parsed, so it is sent even if the parse
        // or the start that follows throws.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // The screen gets the activity resolved from the context and the contact id parsed as a
        // long group id.
        GroupDetailActivity.start(ThemeContextHelper.getActivity(context),
                Long.parseLong(conversation.getContactId()));
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.GROUP;
    }
}
