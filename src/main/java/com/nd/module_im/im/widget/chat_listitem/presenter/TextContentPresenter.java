/*
 * Loads a message's display text and pushes it to a text view together with a link colour, which
 * is chosen once in the constructor from whether the item is the user's own (send) or someone
 * else's (receive). Text messages supply their text directly, other messages go through
 * MessageUtils.getDisplayText, and each load cancels the previous subscription so an older result
 * cannot overwrite a newer bind.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TextContentPresenter {

    public interface TextContentView {
        void setMessageText(String text);

        void setMessageSpan(SpannableString span, @ColorRes int colorRes);
    }

    private final com.nd.module_im.im.widget.chat_listitem.mvp.strategy.LinkColorProvider contentPresenter;
    private TextContentView view;
    /**
     * Subscription of the load in progress; cleared when it completes or fails.
     */
    private Subscription subscription;

    public TextContentPresenter(TextContentView view, boolean isSelf) {
        this.view = view;
        if (isSelf) {
            contentPresenter = new com.nd.module_im.im.widget.chat_listitem.mvp.strategy.SendLinkColorProvider();
        } else {
            contentPresenter = new com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ReceiveLinkColorProvider();
        }
    }

    public void loadText(final Context context, ISDPMessage message) {
        // Cancelling first keeps a slow earlier load from binding stale text after the item is
        // rebound.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Observable<String> observable;
        if (message instanceof ITextMessage) {
            observable = Observable.just(((ITextMessage)message).getText());
        } else {
            observable = MessageUtils.getDisplayText(context, message);
        }
        subscription = observable.subscribe(new Subscriber<String>() {

            @Override
            public void onNext(String result) {
                bindText(result);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view is bound with empty text rather than left showing the
                // previous message.
                subscription = null;
                bindText("");
            }

            @Override
            public void onCompleted() {
                subscription = null;
            }

            void bindText(String s) {
                String text = s;
                // 将\r替换为\n，使文本能正常换行
                text = text.replace('\r','\n');
                view.setMessageText(text);
                SpannableString textSpan = new SpannableString(text);
                view.setMessageSpan(textSpan, contentPresenter.getLinkColor(context));
            }
        });
    }

    /**
     * Only acts when a conversation with the message's id exists; the message is updated in it
     * first and then saved.
     */
    public void saveMessage(ISDPMessage message) {
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.updateMessage(message);
            conversation.saveMessage(message);
        }
    }

    public void cancelLoad() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
