/*
 * Starts a chat-file picker for result, for one conversation. After checking that the context is
 * an Activity and that "conversationId" is present, it looks the conversation up through the IM
 * manager. It then chooses the group or the person picker by conversation type and starts it from
 * the hosting activity with request code 1004. The registered key is "selchatfile", because the
 * manager lower-cases names.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelGroupFile;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelPsnFile;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * 选择聊天文件 页面
 * 支持的参数
 * conversationId  会话id
 */
public class SelChatFileCompPage  extends BaseCompPage {

    @Override
    public String getPageName() {
        return "selChatFile";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        if(context == null || pageUri == null) {
            Logger.e("CompPage_SelChatFile", "context or pageUri is null");
            return;
        }
        // An Activity is required because the picker is started for result.
        if(!(context instanceof Activity)) {
            Logger.e("CompPage_SelChatFile", "context is not a activity");
            return;
        }

        Map<String, String> param = pageUri.getParam();

        String conversationId = null;
        if(param != null && param.containsKey("conversationId")) {
            conversationId = param.get("conversationId");
        }

        if(TextUtils.isEmpty(conversationId)) {
            Logger.e("CompPage_SelChatFile", "conversationId is empty");
            return;
        }

        // 取宿主 Activity，若嵌在父 Activity 中则由父 Activity 启动
        Activity fatherActivity = ThemeContextHelper.getActivity(context);
        // The result therefore arrives in the parent's onActivityResult under request code 1004,
        // not in the embedded activity.
        if (fatherActivity.getParent() != null) {
            fatherActivity = fatherActivity.getParent();
        }

        Conversation conversation = _IMManager.instance.getConversation(conversationId);
        // An unknown id is shown to the user as a lack of permission and then logged.
        if(conversation == null) {
            ToastUtils.showToastRes(context, R.string.im_chat_no_permission);
            Logger.e("CompPage_SelChatFile", "conversation is empty");
            return;
        }

        boolean isGroup = ConversationUtils.isGroupConversation(conversation);

        // The conversation's contact id is parsed as a long and passed to whichever picker is
        // chosen.
        long contactId = Long.valueOf(conversation.getContactId());

        if(isGroup) {
            ChatFileListActivity_SelGroupFile.startForResult(fatherActivity, contactId, 1004);
        } else {
            ChatFileListActivity_SelPsnFile.startForResult(fatherActivity, contactId, 1004);
        }
    }
}
