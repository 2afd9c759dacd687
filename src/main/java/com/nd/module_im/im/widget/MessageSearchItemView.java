/*
 * Shows one message search hit as a row with avatar, sender name, time and the message text with
 * the search key highlighted. bind sets the avatar and time at once. The text and the name come
 * from Rx subscriptions that write into the views when they emit. Each bind cancels the earlier
 * subscriptions, so a slow result for a previous message cannot overwrite the new one. recycle
 * cancels both and drops the views.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 消息搜索结果的条目
 */
public class MessageSearchItemView extends RelativeLayout {

    private ImageView avatar;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    /**
     * Last bound message. The avatar click handler reads it and does nothing while it is null.
     */
    private ISDPMessage message;
    /**
     * Held so that the next bind or recycle can cancel a name lookup still in flight. The
     * subscriber nulls it on completion or error.
     */
    private Subscription senderSubscription;
    private Subscription contentSubscription;

    public MessageSearchItemView(Context context) {
        super(context);
        initViews();
        initClickListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_history_msg_search_item_view, this, true);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    private void initClickListeners() {

        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    // 点击头像回调
                    MessageEntity entityType = MessageUtils.getEntityType(message);
                    AvatarManger.instance.clickAvatar(entityType, message.getSender(), getContext());
                }
            }
        });
    }

    /**
     * 绑定要在当前控件显示的消息
     */
    public void bind(ISDPMessage message, final String key) {
        // A null message leaves the row showing whatever it showed before.
        if (message != null) {
            this.message = message;

            // 头像
            MessageUtils.displayAvatars(this.message, avatar, avatar);

            // 时间
            String timeStr = TimeUtils.formatTimeMillis((this.message.getTime() >> 32) * 1000, true);
            timeText.setText(timeStr);

            // 消息内容简约
            if (contentSubscription != null) {
                contentSubscription.unsubscribe();
            }

            Observable<String> result;
            // Text messages emit their own text directly. Every other type goes through
            // MessageUtils.getDisplayText for its display string.
            if (this.message instanceof ITextMessage) {
                result = Observable.just(((ITextMessage) this.message).getText());
            } else {
                result = MessageUtils.getDisplayText(getContext(), this.message);
            }

            contentSubscription = result.subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    contentSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    contentSubscription = null;
                }

                @Override
                public void onNext(String s) {
                    if (s == null) {
                        s = "";
                    } else {
                        // 把 \r 换成 \n
                        s = s.replace('\r', '\n');
                    }

                    // Each match of key in s is colored first. Then emotion codes are decoded into
                    // images sized to the content text size in both width and height, so the
                    // highlight is built on the plain text.
                    CharSequence text = ContentTextUtils.highlightLiteral(
                            ContextCompat.getColor(getContext(), R.color.im_chat_history_msg_search_hightlight_text),
                            s, key);

                    // 解码
                    text = EmotionManager.getInstance()
                            .decode(text, (int) contentText.getTextSize(), (int) contentText.getTextSize());

                    contentText.setText(text);
                }
            });

            // 名称
            if (senderSubscription != null) {
                senderSubscription.unsubscribe();
            }
            final String uri = this.message.getSender();
            ContactCacheType contactCacheType = CommonUtils.getContactCacheType(uri);
            senderSubscription = ContactCacheManager.getInstance().getNameValue(contactCacheType, uri).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {
                    senderSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    senderSubscription = null;
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    // Falls back to the sender uri when the contact cache gives a null or empty
                    // name.
                    String name = uri;
                    if (!TextUtils.isEmpty(charSequence)) {
                        name = charSequence.toString();
                    }
                    nameText.setText(name);
                }
            });
        }
    }

    /**
     * 回收资源。
     */
    public void recycle() {
        // After this, bind must not be called, since it writes to the cleared views. Avatar clicks
        // are ignored because message becomes null.
        if (senderSubscription != null) {
            senderSubscription.unsubscribe();
        }

        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }

        message = null;
        avatar = null;
        nameText = null;
        timeText = null;
        contentText = null;
    }
}
