/*
 * Offers recall of an eligible message. accepts filters out search results, official-account
 * conversations and control, smiley and box messages, and stores the accepted message. execute
 * later logs an event and either recalls that stored message through MessageRecallProcessor or
 * shows a no-network toast.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 撤销消息
 */
public class RecallMenuItem implements ChatMenuItem {

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_recall);
    }

    @Override
    public void execute(Context context) {
        // message is set only by an accepts call that returned true; before any such call execute
        // does nothing.
        if (message != null) {
            EventAspect.triggerEvent("IM_talk_news", "撤回");
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_net_not_work);
            } else {
                MessageRecallProcessor.INSTANCE.recallMessage(context, message);
            }
        }
    }

    private ISDPMessage message;

    @Override
    public boolean accepts(ISDPMessage msg) {
        if (msg == null || msg.isSearch()) {
            return false;
        }

        //微官方不支持
        OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(msg.getConversationId());
        // Any conversation found as an official account in the local database is excluded.
        if (detail != null) {
            return false;
        }

        //控制消息、表情消息、Box消息不支持撤回
        if (msg instanceof IControlMessage || msg instanceof SmileyMessageImpl || msg instanceof BoxMessageImpl) {
            return false;
        }

        // Successfully sent messages qualify, as do own messages with RECEIVED status; any other
        // status is rejected.
        if ((msg.getStatus() == MessageStatus.SEND_SUCCESS)) {
            message = msg;
            return true;
        } else if (msg.getStatus() == MessageStatus.RECEIVED && msg.isFromSelf()) {
            message = msg;
            return true;
        }

        return false;
    }
}
