package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.messageDisplay.ContentSupplier;
import com.nd.module_im.im.messageDisplay.ContentSupplierFactory;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.recentConversation.menu.ConversationMenu;
import com.nd.module_im.viewInterface.recentConversation.menu.DeleteMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.MarkReadMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.RecentMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.TopMenuItem;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.ConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.ConversationExt_Sticky;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;

/**
 * 所有近期联系人列表实体的基类
 */

public abstract class RecentConversationBase implements RecentConversation {
    /**
     * Shared behavior for recent-list entries. Equality and hashCode both rest on the wrapped
     * Conversation instance.
     */
    @NonNull
    protected final Conversation conversation;
    @NonNull
    protected final String contactId;
    private final boolean isGroup;

    // 使用compare key 保证排序
    @NonNull
    private ConversationSortKey sortKey;
    // 所有的会话都包含消息体，所以这里缓存消息体可以尽量重用
    private ConnectableObservable<ArrayMap<String, Object>>
            replayedInfo;

    @Override
    public int compareTo(RecentConversation another) {
        return compareSortKey(another);
    }

    public RecentConversationBase(@NonNull Conversation conversation,
                                  @NonNull String contactId,
                                  boolean isGroup) {
        this.conversation = conversation;
        this.contactId = contactId;
        this.isGroup = isGroup;
        // The sort key is captured once here; after that it changes only through setSortKey.
        this.sortKey = ConversationSortKey.compareKey(conversation);
    }


    @NonNull
    @Override
    public String getConversationId() {
        // Returns the conversation id, not the contactId field; getContactId returns contactId.
        return conversation.getConversationId();
    }

    /**
     * Re-emits the current last message whenever the @ extension changes, so the preview
     * refreshes. The emitted message may be null.
     */
    @NonNull
    public Observable<ISDPMessage> observeNewMessages() {
        // 新消息，以及@信息变化时重新发送最后一条消息
        return conversation.observeNewMessage().mergeWith(conversation.observeExt(ConversationExt_At.class)
                .map(new Func1<Pair<ConversationExt_At, Boolean>, ISDPMessage>() {
                    @Override
                    public ISDPMessage call(Pair<ConversationExt_At, Boolean> eventPair) {
                        return conversation.getLastMessage();
                    }
                }));
    }

    @Override
    @NonNull
    public Observable<Integer> getUnreadCount() {
        return conversation.observeUnreadCount();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasUnreadPoint() {
        // The base class never shows the unread point.
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public void loadAvatar(ImageView ivPic) {
        AvatarManger.instance.displayAvatar(getMessageEntity(), contactId, ivPic, true);
    }

    @Override
    public Observable<Long> getStickyTime() {
        // Emits the current sticky time first, then the time from every sticky extension change.
        return Observable.just(ConversationUtils.getStickyTime(conversation))
                .mergeWith(conversation.observeExt(ConversationExt_Sticky.class)
                        .map(new Func1<Pair<ConversationExt_Sticky, Boolean>,
                                Long>() {
                            @Override
                            public Long call(Pair<ConversationExt_Sticky, Boolean> eventPair) {
                                return eventPair.first.getStickyTime();
                            }
                        }));
    }

    @NonNull
    @Override
    public String getContactId() {
        return contactId;
    }


    public Observable<CharSequence> buildContentObservable(
            Context context, ISDPMessage isdpMessage, int iconSize) {
        ContentSupplier contentSupplier = ContentSupplierFactory.INSTANCE
                .getContentSupplier(isdpMessage);
        // A content supplier must exist for every message type, because the call below uses it
        // directly.
        assert contentSupplier != null;
        return contentSupplier.getSizedContent(context, isdpMessage, iconSize)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        // Only the text is kept; the boolean in the pair is dropped.
                        return booleanCharSequencePair.second;
                    }
                });
    }

    @NonNull
    public Observable<ArrayMap<String, Object>> observeDraftInfo(final Context context,
                                                                 final int iconSize) {
        // merge 新的草稿信息 和原始的草稿信息
        return Observable.<ConversationExt_Draft>create(new Observable.OnSubscribe<ConversationExt_Draft>() {
            @Override
            public void call(Subscriber<? super ConversationExt_Draft> subscriber) {
                ConversationExt_Draft extraInfo = conversation.getExt(ConversationExt_Draft.class);
                subscriber.onNext(extraInfo);
                subscriber.onCompleted();
            }
        }).mergeWith(conversation.observeExt(ConversationExt_Draft.class)
                .map(new Func1<Pair<ConversationExt_Draft, Boolean>, ConversationExt_Draft>() {

                    @Override
                    public ConversationExt_Draft call(Pair<ConversationExt_Draft, Boolean> eventPair) {
                        return eventPair.first;
                    }
                })).map(new Func1<ConversationExt_Draft, ArrayMap<String, Object>>() {

            @Override
            public ArrayMap<String, Object> call(ConversationExt_Draft extDraft) {
                ArrayMap<String, Object> result = new ArrayMap<>();
                if (extDraft != null) {
                    String draft = extDraft.getDraft();
                    // A draft is shown only when it is non-empty and there is no unread @ mention,
                    // so the mention preview takes priority.
                    if (!TextUtils.isEmpty(draft)
                            && !ConversationUtils.hasUnreadAtMention(conversation.getConversationId())) {
                        Spannable spannable = MessageUtils.parseAtSpans(draft);
                        CharSequence draffSpannedContent = ContentTextUtils
                                .createDraftText(context, spannable.toString(), iconSize);
                        result.put("content", draffSpannedContent);
                        // The upper 32 bits of the draft time hold seconds; for example, (120L <<
                        // 32) >> 32 gives 120 s, which is 120 000 ms.
                        String time = TimeUtils.formatTimeMillis((extDraft.getTime() >> 32)
                                * 1000L, false);
                        result.put("time", time);
                    }
                }
                return result;
            }
        });
    }

    /**
     * 从会话列表中移除该会话
     */
    @Override
    public void removeConversation() {
        // Removes the conversation from the manager only while it is still registered. The local
        // variable shadows the field.
        String conversationId = conversation.getConversationId();
        Conversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            _IMManager.instance.removeConversation(conversationId);
        }
    }

    @Override
    public void setSortKey(ConversationSortKey compareInfo) {
        sortKey = compareInfo;
    }

    public int compareSortKey(@NonNull RecentConversation another) {
        return sortKey.compareKey(another.getSortKey());
    }


    @Override
    public void onItemClick(View v) {
        {
            Context context = v.getContext();
            // The chat is launched through ChatLauncher with the intent's extras when the context
            // implements it; otherwise the intent is started directly.
            Intent intent = createIntent(context);
            if (context instanceof ConversationBean.ChatLauncher) {
                ((ConversationBean.ChatLauncher) context).launch(context,
                        intent.getExtras(), getFragmentClass());
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Each subclass chooses which chat fragment opens.
     */
    protected abstract Class<? extends ChatFragment> getFragmentClass();

    protected Intent createIntent(Context context) {
        return ChatLaunchUtils.createChatIntent(context, contactId, conversation.getConversationId(), null, getFragmentClass());
    }

    @Override
    public void onAvatarClick(View v) {
        // Logs the event, then hands the avatar click to AvatarManger for this entity type.
        EventAspect.triggerEvent("IM_home_news", "头像");
        AvatarManger.instance.clickAvatar(getMessageEntity(), contactId, v.getContext());
    }

    private MessageEntity getMessageEntity() {
        return MessageEntity.getType(contactId, isGroup);
    }

    @Override
    public boolean showMenu(View v) {
        ArrayList<RecentMenuItem> menus = new ArrayList<>();
        int unreadMessageAmount = conversation.getUnreadCount();
        // Mark-read is offered only when there are unread messages; pin and delete are always
        // offered.
        if (unreadMessageAmount > 0) {
            menus.add(new MarkReadMenuItem(this));
        }
        menus.add(new TopMenuItem(this));
        menus.add(new DeleteMenuItem(this));
        ConversationMenu.showMenu(v.getContext(), menus);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecentConversationBase that = (RecentConversationBase) o;

        // Equality is by reference to the same Conversation object, which matches hashCode.
        return conversation == that.conversation;

    }

    @NonNull
    @Override
    public ConversationSortKey getSortKey() {
        return sortKey;
    }

    /**
     * 是否有回执消息
     */
    @Override
    public Observable<Boolean> hasReceipt() {
        // Starts from the current receipt paired with false. Any event whose flag is true maps to
        // false.
        return Observable.just(Pair.create(conversation
                .getExt(ConversationExt_Receipt.class), false))
                .mergeWith(conversation.observeExt(ConversationExt_Receipt.class))
                .map(new Func1<Pair<ConversationExt_Receipt, Boolean>, Boolean>() {
                     @Override
                     public Boolean call(Pair<ConversationExt_Receipt, Boolean> receiptInfoBooleanPair) {
                         return !receiptInfoBooleanPair.second &&
                                 receiptInfoBooleanPair.first != null
                                 && receiptInfoBooleanPair.first.hasReceipt();
                     }
                 }
                );
    }

    @Override
    public Observable<Boolean> hasNewMessage(Context context, int iconSize) {
        return Observable.just(false);
    }

    @Override
    public Observable<ArrayMap<String, Object>> loadLastMessage(final Context context,
                                                                final int iconSize) {
        // 合并草稿和接收到的消息,如果注册了事件，就不需要load了
        if (replayedInfo == null) {
            // Built once and cached, so later calls reuse it regardless of the context or iconSize
            // passed.
            replayedInfo = Observable.combineLatest(
                    observeDraftInfo(context, iconSize)
                    , observeNewMessages()
                    .switchMap(new Func1<ISDPMessage, Observable<ArrayMap<String, Object>>>() {
                        @Override
                        public Observable<ArrayMap<String, Object>> call(ISDPMessage isdpMessage) {
                            // A null last message becomes an empty map, so combineLatest can still
                            // emit once a draft is present.
                            return isdpMessage == null ?
                                    Observable.just(new ArrayMap<String
                                            , Object>())
                                    : buildMessageInfo(context, isdpMessage, iconSize);
                        }
                    }),
                    new Func2<ArrayMap<String, Object>, ArrayMap<String, Object>,
                            ArrayMap<String, Object>>() {
                        @Override
                        public ArrayMap<String, Object> call(ArrayMap<String,
                                Object> draftInfo, ArrayMap<String, Object> latestMsgInfo) {
                            // 如果有草稿消息，则使用草稿消息，否则使用最近的消息
                            ArrayMap<String, Object> content = draftInfo.isEmpty() ?
                                    latestMsgInfo : draftInfo;
                            // The status icon is applied to the message map even when the draft
                            // map is the one returned.
                            if (latestMsgInfo.get("msg") != null) {
                                applyStatusSpan(context, latestMsgInfo);
                            }
                            return content;
                        }
                    }
            ).replay(1);
        }

        // replay(1) hands each new subscriber the latest combined value.
        replayedInfo.connect();
        return replayedInfo;
    }

    /**
     * 将消息的状态图标应用到内容列表
     *
     * @param context 上下文
     * @param result  消息信息
     */
    private void applyStatusSpan(Context context, ArrayMap<String, Object> result) {
        ImageSpan statusSpan = null;
        ISDPMessage message = (ISDPMessage) result.get("msg");
        if (message != null) {
            MessageStatus status = message.getStatus();
            // A failed or forbidden send gets the failed icon and a sending message gets the
            // sending icon; any other status leaves the content unchanged.
            switch (status) {
                case SEND_FAIL:
                case SEND_FORBIDDEN:
                    statusSpan = new ImageSpan(context, R.drawable.chat_msg_send_failed, 0);
                    break;
                case SEND_SENDING:
                    statusSpan = new ImageSpan(context, R.drawable.chat_msg_sending, 0);
                    break;
                default:
                    break;
            }
        }
        if (statusSpan != null) {
            CharSequence content = (CharSequence) result.get("content");
            if (!TextUtils.isEmpty(content)) {
                String statusStr = "status";
                SpannableString contentSpannable = new SpannableString(statusStr);
                // The span covers all six characters of the placeholder, so the image replaces the
                // text, followed by a space and the content.
                contentSpannable.setSpan(statusSpan, 0, statusStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(contentSpannable).append(" ").append(content);
                result.put("content", ssb);
            }
        }

    }


    private Observable<ArrayMap<String, Object>> buildMessageInfo(
            final Context context, final ISDPMessage isdpMessage, final int iconSize) {
        // Produces a map with "msg", "time" and "content", and emits again whenever the time label
        // or the content changes.
        return Observable.combineLatest(MessageUtils.observeTimeLabel(isdpMessage)
                , buildContentObservable(context, isdpMessage, iconSize)
                , new Func2<CharSequence, CharSequence, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(CharSequence time, CharSequence content) {
                        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                        arrayMap.put("msg", isdpMessage);
                        arrayMap.put("time", time);
                        arrayMap.put("content", content);
                        return arrayMap;
                    }
                });
    }

    @Override
    public boolean hasUnread() {
        return conversation.getUnreadCount() > 0;
    }

    @Override
    public int hashCode() {
        return conversation.hashCode();
    }
}
