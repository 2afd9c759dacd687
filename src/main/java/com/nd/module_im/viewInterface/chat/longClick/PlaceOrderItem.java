/*
 * Long-press menu entry that starts an order from a text or rich-text message in a one-to-one
 * chat. accepts records the message and offers the item only when its conversation's chatter
 * resolves to a person. execute looks up the chatter's display name through ContactCacheManager.
 * It then passes the chatter id, that name and the message's plain text to
 * IMComponent.notifyPlaceErpOrder.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscriber;

public class PlaceOrderItem  implements ChatMenuItem {
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_attach_assignment);
    }

    @Override
    public void execute(Context context) {
        // Nothing happens until accepts has stored a message.
        if (message == null) {
            return;
        }
        EventAspect.triggerEvent("IM_talk_news", "\u4e0b\u5355");
        // The event has already fired by this point, so a conversation that no longer exists ends
        // the action after the event.
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation == null) {
            return;
        }

        final String id = conversation.getChatterId();
        ContactCacheType contactCacheType = ContactCacheType.USER;
        // The name lookup is asynchronous. If the lookup fails, the raw id is used as the name.
        ContactCacheManager.getInstance().getName(contactCacheType, id).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleName(null);
            }

            @Override
            public void onNext(Object o) {
                // Each emitted value triggers one notification. If the stream completes without
                // emitting, onCompleted does nothing and no order is placed.
                handleName((CharSequence) o);
            }

            void handleName(CharSequence charSequence) {
                String uname = id;
                if (!TextUtils.isEmpty(charSequence)) {
                    uname = charSequence.toString();
                }
                // The stored message is read when the name arrives, not when execute started, so
                // an accepts call on this item in between changes the text sent.
                String clean = MessageUtils.getPlainText(message);
                IMComponent.notifyPlaceErpOrder(context, conversation.getChatterId(), uname, clean);
            }
        });
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null || message.isBurn()) {
            return false;
        }
        this.message = message;
        boolean result = false;
        // 先判断是否是文本类
        if ((message instanceof ITextMessage) || (message instanceof IRichMessage)) {
            // The conversation must exist; a message whose conversation cannot be found gets no
            // item.
            Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            if (conversation == null) {
                return false;
            }

            boolean isGroup = ConversationUtils.isGroupConversation(conversation);

            // 再判断是否是单聊
            MessageEntity entity = MessageEntity.getType(conversation.getChatterId(), isGroup);
            // Group conversations, and chatters that MessageEntity does not classify as PERSON,
            // are rejected.
            if (entity == MessageEntity.PERSON){
                this.message = message;
                result = true;
            }
        }
        return result;
    }
}
