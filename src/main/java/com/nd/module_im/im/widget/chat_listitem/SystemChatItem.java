/*
 * Shows a system message as a title line under a time divider, with the title text produced
 * asynchronously. setData records the message, updates the divider, cancels any earlier text load
 * and subscribes to MessageUtils.getDisplayText; each emitted string sets the title's visibility
 * and, through setRealContent, its text. clear cancels a load that is still running.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

/**
 * 系统类消息展示Item
 */
public class SystemChatItem extends LinearLayout implements MultiLanguageTextPresenter.ContentView
        , MessageItemView {
    protected TextView titleView;

    /**
     * Package-private, and UnknownChatItem assigns it directly without starting a text load.
     */
    ISDPMessage message;
    protected MessageTimeDivider timeDivider;
    private MultiLanguageTextPresenter presenter;
    /**
     * The in-flight display-text load; set back to null on completion or error so only live work
     * gets unsubscribed.
     */
    private Subscription messageSubscription;

    public SystemChatItem(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_system, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        presenter = new MultiLanguageTextPresenter(this);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        this.message = message;
        timeDivider.setData(message);

        // Cancelling first keeps a slow load for the previously bound message from writing into
        // this row after it is reused for another message.
        if (messageSubscription != null) {
            messageSubscription.unsubscribe();
        }
        messageSubscription = MessageUtils.getDisplayText(getContext(), this.message).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                messageSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                messageSubscription = null;
            }

            @Override
            public void onNext(String s) {

                // The title is made visible only for non-empty text and is hidden otherwise.
                if (!TextUtils.isEmpty(s)) {
                    titleView.setVisibility(VISIBLE);
                } else {
                    titleView.setVisibility(GONE);
                }
                // Empty text is not written, so the title keeps its previous text but stays
                // hidden.
                setRealContent(s);
            }
        });
    }

    @Override
    public ISDPMessage getData() {
        return message;
    }

    public View getView() {
        return this;
    }

    /**
     * System rows register no long-click handler; the listener passed in is dropped.
     */
    @Override
    public void setLongClickListener(OnLongClickListener listener){
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {
        //do nothing
    }

    @Override
    public void clear() {
        // The field stays set after unsubscribing; a later setData unsubscribes it again, which
        // RxJava treats as a no-op.
        if (null != messageSubscription){
            messageSubscription.unsubscribe();
        }
    }

    @Override
    public void setRealContent(CharSequence realContent) {
        // Null or empty content leaves the current title text unchanged.
        if (!TextUtils.isEmpty(realContent)) {
            titleView.setText(realContent);
        }
    }
}
