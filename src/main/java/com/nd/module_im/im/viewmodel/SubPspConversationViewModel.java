package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.messageDisplay.ContentSupplier;
import com.nd.module_im.im.messageDisplay.ContentSupplierFactory;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PspUtils;
import com.nd.module_im.viewInterface.recentConversation.menu.ConversationMenu;
import com.nd.module_im.viewInterface.recentConversation.menu.DeleteMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.RecentMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

/**
 * RecentConversation 的模型形式
 * <p/>
 */
public class SubPspConversationViewModel implements RecentConversation {

    /**
     * Replaced by the conversation with the newest last-message time whenever a non-empty filtered
     * list arrives; until then it is the conversation given to the constructor.
     */
    @NonNull
    private Conversation lastConversation;

    @NonNull
    private ConversationSortKey compareInfo;

    /**
     * Shared and replayed stream of subscribed sub-account conversations; nothing flows from it
     * until connect() is called in getMessages().
     */
    private final ConnectableObservable<List<Conversation>> conversationsObservable;

    /**
     * Emits true while any conversation in the latest list has an unread count above zero; it is
     * connected in hasUnreadPoint().
     */
    private final ConnectableObservable<Boolean> unreadObservable;

    /**
     * Built on the first loadLastMessage call and reused afterwards, so the context and maxWidth
     * of that first call stay in effect.
     */
    private ConnectableObservable<ArrayMap<String, Object>> cachedDetail;

    private boolean hasUnread;

    @Override
    @NonNull
    public String getContactId() {
        return "";
    }

    public SubPspConversationViewModel(@NonNull Conversation conversation) {
        lastConversation = conversation;
        // The sort key is taken once from the given conversation and does not follow later list
        // updates unless setSortKey is called.
        compareInfo = ConversationSortKey.fromLastMessage(conversation);

        conversationsObservable = _IMManager.instance.getObservableConversations()
                // 阻止过于频繁的会话刷新（视图更新放不上）
                .sample(500, TimeUnit.MILLISECONDS)
                .map(new Func1<List<Conversation>, List<Conversation>>() {
                    @Override
                    public List<Conversation> call(List<Conversation> iConversations) {
                        // 订阅公众号列表
                        List<OfficialAccountDetail> subscribedPsps = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1);
                        List<Conversation> conversations = new ArrayList<>();
                        for (Conversation conversation : iConversations) {
                            // 过滤掉取消订阅的公共号消息
                            if (!PspUtils.isSubscribed(subscribedPsps, conversation.getChatterUri())) {
                                continue;
                            }

                            // 过滤掉 没有消息的会话
                            if (conversation.getLastMessage() == null) {
                                continue;
                            }

                            conversations.add(conversation);
                        }
                        // Sorting uses Conversation's natural order; the newest conversation is
                        // still picked by an explicit scan below rather than assumed to be first.
                        Collections.sort(conversations);
                        return conversations;
                    }
                })
                .filter(new Func1<List<Conversation>, Boolean>() {
                    @Override
                    public Boolean call(List<Conversation> iConversations) {
                        return !iConversations.isEmpty();
                    }
                })
                .doOnNext(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> iConversations) {
                        updateLastConversation(iConversations);
                    }

                    // Linear scan for the greatest getLastMsgTime; on a tie the earlier element in
                    // the sorted list wins because the comparison is strict.
                    private void updateLastConversation(@NonNull List<Conversation> conversations) {
                        lastConversation = conversations.get(0);
                        final int size = conversations.size();
                        for (int i = 1; i < size; i++) {
                            final Conversation conversation = conversations.get(i);
                            if (conversation.getLastMsgTime() > lastConversation.getLastMsgTime()) {
                                lastConversation = conversation;
                            }
                        }
                    }
                })
                .replay(1);

        // switchMap drops the unread subscriptions of the previous list as soon as a new list
        // arrives.
        unreadObservable = conversationsObservable.switchMap(new Func1<List<Conversation>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Conversation> conversations) {
                        final ArrayList<Observable<Integer>> observables = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            observables.add(conversation.getUnreadCountObservable());
                        }
                        // combineLatest emits only after every conversation's unread observable
                        // has emitted at least once; the list is never empty here because of the
                        // filter above.
                        return Observable.combineLatest(observables, new FuncN<Boolean>() {
                            @Override
                            public Boolean call(Object... args) {
                                for (Object arg : args) {
                                    final Integer count = (Integer) arg;
                                    if (count > 0) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        updateHasUnread(aBoolean);
                    }

                    // Stored so that hasUnread() can read it without subscribing.
                    private void updateHasUnread(Boolean hasUnread) {
                        SubPspConversationViewModel.this.hasUnread = hasUnread;
                    }
                })
                .replay(1);


    }

    @NonNull
    @Override
    public String getConversationId() {
        return "";
    }

    /**
     * Emits the current lastConversation's message at once, then again after each list update; a
     * conversation without a last message yields nothing.
     */
    @NonNull
    public Observable<ISDPMessage> getMessages() {
        //noinspection ResultOfMethodCallIgnored
        conversationsObservable.connect();

        return Observable.merge(
                Observable.just(lastConversation),
                conversationsObservable.map(new Func1<List<Conversation>, Conversation>() {
                    @Override
                    public Conversation call(List<Conversation> conversations) {
                        // Reads the field that doOnNext upstream has already updated for this
                        // list.
                        return lastConversation;
                    }
                })
                )
                .map(new Func1<Conversation, ISDPMessage>() {
                    @Override
                    public ISDPMessage call(Conversation conversation) {
                        return conversation.getLastMessage();
                    }
                })
                .filter(new Func1<ISDPMessage, Boolean>() {
                    @Override
                    public Boolean call(ISDPMessage message) {
                        return message != null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        // Always zero; the unread state of the grouped conversations is exposed through hasUnreadPoint()
        // instead.
        return Observable.just(0);
    }

    @NonNull
    @Override
    public Observable<Boolean> hasUnreadPoint() {
        //noinspection ResultOfMethodCallIgnored
        unreadObservable.connect();

        return unreadObservable;
    }

    @NonNull
    @Override
    public Observable<CharSequence> loadTitle(Context context, int maxWidth) {
        return Observable.just(context.getString(R.string.im_chat_sub_psp_group));
    }

    @NonNull
    @Override
    public Conversation getConversation() {
        return lastConversation;
    }

    @Override
    public void loadAvatar(ImageView ivPic) {
        ivPic.setImageResource(R.drawable.chat_system_icon_subscription);
    }

    @Override
    public Observable<Long> getStickyTime() {
        return Observable.just(0L);
    }

    public Observable<CharSequence> getContentSummary(Context context, ISDPMessage message, int maxWidth) {
        final ContentSupplier contentSupplier = ContentSupplierFactory.INSTANCE.getContentSupplier(message);
        assert contentSupplier != null;
        return contentSupplier.getSizedContent(context, message, maxWidth)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        return booleanCharSequencePair.second;
                    }
                });
    }

    @Override
    public void onItemClick(View bv) {
        SubPspsActivity.start(bv.getContext());
    }

    @Override
    public void onAvatarClick(View view) {
        // do nothing
    }

    @Override
    public boolean showMenu(View bv) {
        final ArrayList<RecentMenuItem> list = new ArrayList<>();
        list.add(new DeleteMenuItem(this));
        ConversationMenu.showMenu(bv.getContext(), list);
        // Returning true reports the long click as consumed.
        return true;
    }

    @Override
    public void removeConversation() {
        // Removes every sub-account conversation that still exists in the IM manager, on an io
        // thread. The body emits nothing, so only the error action can ever run, and it only
        // prints the error.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // 清除订阅号的会话
                List<ConversationBean> chatBeans = PspUtils.getSubPspConversations();
                for (ConversationBean chatBean : chatBeans) {
                    Conversation chat = _IMManager.instance.getConversation(chatBean.conversationId);
                    if (chat != null) {
                        _IMManager.instance.removeConversation(chatBean.conversationId);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public int compareTo(RecentConversation another) {
        return compareByInfo(another);
    }

    public int compareByInfo(@NonNull RecentConversation another) {
        return compareInfo.compareKey(another.getSortKey());
    }

    @Override
    public void setSortKey(ConversationSortKey sortKey) {
        compareInfo = sortKey;
    }

    @NonNull
    @Override
    public ConversationSortKey getSortKey() {
        return compareInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, so equals-based lookups treat any two instances as
        // the same row.
        return o instanceof SubPspConversationViewModel;
    }

    @Override
    public Observable<Boolean> hasReceipt() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> hasNewMessage(Context bv, int maxWidth) {
        return Observable.just(false);
    }

    @Override
    public Observable<ArrayMap<String, Object>> loadLastMessage(final Context bv, final int maxWidth) {
        if (cachedDetail == null) {
            cachedDetail = getMessages().filter(new Func1<ISDPMessage, Boolean>() {
                        @Override
                        public Boolean call(ISDPMessage message) {
                            return message != null;
                        }
                    })
                    .switchMap(new Func1<ISDPMessage, Observable<ArrayMap<String, Object>>>() {
                        @Override
                        public Observable<ArrayMap<String, Object>> call(final ISDPMessage message) {
                            // A newer message cancels the detail build still pending for the older
                            // one.
                            return buildDetail(bv, message, maxWidth);
                        }
                    }).replay(1);
        }

        //noinspection ResultOfMethodCallIgnored
        cachedDetail.connect();
        return cachedDetail;
    }

    private Observable<ArrayMap<String, Object>> buildDetail(Context bv, final ISDPMessage message, int maxWidth) {
        // The map has the keys "msg", "time" and "content", and it is emitted again whenever
        // either the time text or the summary changes.
        return Observable.combineLatest(
                MessageUtils.observeTimeLabel(message),
                getContentSummary(bv, message, maxWidth),
                new Func2<CharSequence, CharSequence, ArrayMap<String, Object>>() {
                    @Override
                    public ArrayMap<String, Object> call(CharSequence time, CharSequence summary) {
                        final ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("msg", message);
                        map.put("time", time);
                        map.put("content", summary);
                        return map;
                    }
                }
        );
    }

    @Override
    public boolean hasUnread() {
        return hasUnread;
    }

}
