/*
 * Long-press menu entry that forwards a message to another chat. accepts records the message and
 * rejects burn, system, unsent, box and control messages; smileys depend on their own forwardable
 * flag. execute asks getForwardMessage what to send: the message itself or, for an article, a link
 * message built from its first item. It then hands that message to ForwardUtils along with the
 * activity behind the context. Instances compare equal by class.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.ArticleMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class ForwardItem implements ChatMenuItem {
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_forward);
    }

    @Override
    public void execute(Context context) {
        // A non-Activity context does nothing, and so does a null forward message, for example
        // from an article with no items.
        if (context instanceof Activity) {
            ISDPMessage forwardMessage = getForwardMessage();

            if (forwardMessage != null) {
                EventAspect.triggerEvent("IM_talk_news", "\u8f6c\u53d1");
                Activity activity = ThemeContextHelper.getActivity(context);
                ForwardUtils.forwardMessage(activity, forwardMessage);
            }
        }
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }
        this.message = message;
        String contentType = message.getContentType();
        ContentType type = ContentType.getTypeByString(contentType);


        // 系统消息和失败的消息无转发选项
        boolean result = false;

        if (type == ContentType.SYSTEM || type == ContentType.SYSTEM_P2P) {
            return result;
        }

        // Only SEND_SUCCESS and RECEIVED pass; a message that is still sending or has failed is
        // rejected.
        if ((message.getStatus() != MessageStatus.SEND_SUCCESS) && (message.getStatus() != MessageStatus.RECEIVED)) {
            return result;
        }

        // 箱子消息和控制消息暂不支持
        if (this.message instanceof IBoxMessage || this.message instanceof IControlMessage) {
            return result;
        }

        // Smiley messages follow their isForwardable flag; every other message that gets this far
        // is forwardable.
        if (this.message instanceof SmileyMessageImpl) {
            //聊天表情，按是否可转发决定
            result = ((SmileyMessageImpl) this.message).isForwardable();
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ForwardItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    /**
     * 获取需要转发的消息
     *
     * @return 转发的消息
     */
    public ISDPMessage getForwardMessage() {
        ISDPMessage forwardMessage = null;
        // Returns null when accepts has never stored a message.
        if (message != null) {
            if (message instanceof ArticleMessage) {
                ArticleMessage articleMessage = (ArticleMessage) message;
                ArrayList<ArticleItem> items = articleMessage.getItems();
                if (items == null || items.isEmpty()) {
                    return forwardMessage;
                }
                ArticleItem item = items.get(0);
                // 默认选择摘要，若摘要为空，选择概要作为摘要，概要换为null
                String summary = item.summary;
                String abstractdescription = item.title;
                // With summary "S" and title "T", the link gets summary "S" and description "T".
                // With an empty summary it gets summary "T" and a null description.
                if (TextUtils.isEmpty(summary)) {
                    summary = item.title;
                    abstractdescription = null;
                }
                // The article item's href is passed as both URL arguments and its picture file as
                // the image. Only the first item is forwarded; the rest are dropped.
                forwardMessage = MessageFactory.createLinkMessage(item.href, item.href, item.pictureFile, abstractdescription, summary, null);
            } else {
                forwardMessage = message;
            }
        }
        return forwardMessage;
    }
}
