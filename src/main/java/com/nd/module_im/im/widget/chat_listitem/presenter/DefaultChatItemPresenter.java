/*
 * Fills in the item parts that every message type shares for a ChatItemPresenter.ItemView: the
 * send-status indicators, and the sender name for incoming messages in special conversations. The
 * name comes from an asynchronous contact-cache lookup. At most one lookup subscription is held at
 * a time; a new bind replaces it and release cancels it. Avatar clicks log an analytics event
 * whose label depends on which avatar view was clicked, and then open the sender through
 * AvatarManger.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.base.ChatItemPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

/**
 * 默认的ChatItem View Presenter
 *
 */
public class DefaultChatItemPresenter implements ChatItemPresenter {

    private ItemView view;
    protected Context context;
    /**
     * The pending name lookup. It is null when no lookup was started, after one completes or
     * fails, and before the first incoming special message.
     */
    protected Subscription subscription;

    public DefaultChatItemPresenter(@NonNull Context context, @NonNull ItemView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void bind(ISDPMessage message) {
        // The name is handled before the status; the two update separate views, so the order does
        // not change the result.
        updateSenderInfo(message);
        updateStatus(message);
    }

    private void updateStatus(@NonNull ISDPMessage message) {
        // The switch has no default, so any status not listed here leaves both indicators as the
        // previous bind set them.
        switch (message.getStatus()) {
            case SEND_SENDING:
                view.setFailedVisible(false);
                view.setProgressVisible(true);
                break;
            case SEND_FAIL:
            case SEND_FORBIDDEN:
                view.setFailedVisible(true);
                view.setProgressVisible(false);
                break;
            case SEND_SUCCESS:
            case RECEIVED:
                view.setFailedVisible(false);
                view.setProgressVisible(false);
                break;
        }
    }

    private void updateSenderInfo(ISDPMessage pMessage) {
        // Outgoing messages and messages outside special conversations never show a name.
        if (!MessageUtils.isIncomingSpecialMessage(pMessage)) {
            view.setNameVisible(false);
        } else {
            view.setNameVisible(true);
            // Cancels the lookup for the message this view showed before, so a late result cannot
            // write the wrong name into a reused item.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            final String uri = pMessage.getSender();
            ContactCacheType type = CommonUtils.getContactCacheType(uri);
            subscription = ContactCacheManager.getInstance().getNameValue(type, uri)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence charSequence) {
                            // Falls back to the raw sender uri when the cache returns an empty
                            // name. onNext may run more than once, and each call overwrites the
                            // name.
                            String v = uri;
                            if (!TextUtils.isEmpty(charSequence)) {
                                v = charSequence.toString();
                            }
                            view.setName(v);
                        }

                        @Override
                        public void onCompleted() {
                            // Cleared on completion or error so that release has nothing to cancel
                            // once the lookup is finished.
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscription = null;
                        }
                    });
        }
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onHeadClick(ISDPMessage message, View v) {
        // Only the view with id iv_userhead_send is logged as the own-homepage event; any other
        // view is logged as the other-user event.
        if (v.getId() == R.id.iv_userhead_send) {
            EventAspect.triggerEvent("IM_talk_news",
                    "我的主页");
        } else {
            EventAspect.triggerEvent("IM_talk_news",
                    "TA的主页");
        }

        // The entity type and sender id decide what AvatarManger opens for this message.
        MessageEntity entity = MessageUtils.getEntityType(message);
        AvatarManger.instance.clickAvatar(entity, message.getSender(), context);
    }
}
