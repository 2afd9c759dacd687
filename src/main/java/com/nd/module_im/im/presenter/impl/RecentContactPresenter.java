package com.nd.module_im.im.presenter.impl;

import android.support.v7.util.SortedList;

import com.nd.module_im.appFactoryComponent.DefaultIMComponentListener;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.IMComponentInstance;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.exception.RecentContactException;
import com.nd.module_im.im.presenter.RecentContactContract;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationRepository;
import com.nd.module_im.im.viewmodel.RecentConversationSource;
import com.nd.module_im.search_v2.searcher.SearchSession;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ErrorReporter;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：最近联系人实现类
 *
 */
public class RecentContactPresenter implements RecentContactContract {
    /**
     * Connection changes are forwarded to the view after the default handling. This one field
     * instance is what registerLifecycle and unregisterLifecycle both pass, so the two calls pair
     * up.
     */
    private DefaultIMComponentListener componentListener = new DefaultIMComponentListener() {
        @Override
        public void onConnectionChanged(IMComponent iimComponent, boolean bConnected) {
            super.onConnectionChanged(iimComponent, bConnected);

            if (RecentContactPresenter.this.view != null) {
                RecentContactPresenter.this.view.setOnlineState(bConnected);
            }
        }
    };
    /** 最近联系人页面的视图对象 */
    private RecentContactView view;
    /** 存储注册的订阅对象*/
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /** 最近联系人的数据源 */
    private RecentConversationSource conversationRepository;

    /**
     * 构造函数
     * @param view 最近联系人视图对象
     */
    public RecentContactPresenter(RecentContactView view) {
        this.view = view;
        conversationRepository = new RecentConversationRepository();
    }

    @Override
    public void subscribeEvents() {
        // Both streams are delivered on the main thread. An error is only printed and ends that
        // stream until subscribeEvents is called again.
        subscriptions.add(_IMManager.instance.getForceOfflineObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (RecentContactPresenter.this.view != null) {
                            RecentContactPresenter.this.view.onForceOffline();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

        subscriptions.add(_IMManager.instance.getIMConnectionStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMConnectionStatus>() {
                    @Override
                    public void call(IMConnectionStatus imConnectionStatus) {
                        if (RecentContactPresenter.this.view != null) {
                            RecentContactPresenter.this.view.showConnectionStatus(imConnectionStatus);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void registerLifecycle() {
        IMComponent component = IMComponentInstance.INSTANCE.getIMComponent();
        component.registerComponentLifeCycle(componentListener);
    }

    @Override
    public void unregisterLifecycle() {
        IMComponent component = IMComponentInstance.INSTANCE.getIMComponent();
        component.unregisterComponentLifeCycle(componentListener);
    }

    @Override
    public void loadRecent() {
        // These are three independent subscriptions on the repository, and dispose ends all of
        // them.
        observeUnread();
        observeRecentList();
        observeContacts();
    }

    @Override
    public void dispose() {
        // Unsubscribing the composite also unsubscribes anything added later, so nothing can be
        // loaded or subscribed after this.
        subscriptions.unsubscribe();
    }

    /**
     * 观察未读消息的数据源
     */
    private void observeUnread() {
        // switchMap drops the previous total as soon as the list changes, so only the current
        // conversations are summed.
        subscriptions.add(conversationRepository.getRecentConversations()
                .distinctUntilChanged()
                .switchMap(new Func1<List<RecentConversation>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<RecentConversation> iConversations) {
                        List<Observable<Integer>> unreadList = new ArrayList<>();
                        for (RecentConversation iConversation : iConversations) {
                            unreadList.add(iConversation.getUnreadCount());
                        }
                        // combineLatest emits only after every conversation's count has emitted
                        // once, and then on each change. For example, counts 2, 0 and 5 give 7. An
                        // empty list emits no total, so the last value shown stays.
                        return Observable.combineLatest(unreadList, new FuncN<Integer>() {
                            @Override
                            public Integer call(Object... args) {
                                int count = 0;
                                for (Object arg : args) {
                                    count += (Integer) arg;
                                }
                                return count;
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer unreadCount) {
                        view.showUnreadCount(unreadCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ErrorReporter.report(new RecentContactException(throwable));
                    }
                }));
    }

    /**
     * 观察最近会话列表的数据源
     */
    private void observeRecentList() {
        // This uses the same source as observeUnread. distinctUntilChanged skips a list equal to
        // the previous one.
        subscriptions.add(conversationRepository.getRecentConversations()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RecentConversation>>() {
                    @Override
                    public void call(List<RecentConversation> recentConversations) {
                        SortedList<RecentConversation> list = view.getRecentList();
                        // Batching gathers the removals and additions into one dispatch to the
                        // adapter.
                        list.beginBatchedUpdates();
                        // 通过比较，可找到需要移除的项
                        for (int i = 0; i < list.size(); i++) {
                            RecentConversation oldObj = list.get(i);
                            boolean needRemove = true;
                            for (RecentConversation newObj : recentConversations) {
                                if (oldObj.equals(newObj)) {
                                    needRemove = false;
                                    break;
                                }
                            }
                            if (needRemove) {
                                list.removeItemAt(i);
                                // 移除后后续元素前移，需重新检查当前位置
                                i--;
                            }
                        }
                        // 添加新的会话
                        for (RecentConversation conversation : recentConversations) {
                            // Items already present rely on SortedList matching them through its
                            // callback, so they are updated rather than inserted twice.
                            list.add(conversation);
                        }
                        list.endBatchedUpdates();
                        // This is cleared when the first list arrives and again on every later
                        // one.
                        view.setLoadingState(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error ended this subscription, so a fresh one is started to keep the
                        // list updated.
                        observeRecentList();
                        ErrorReporter.report(new RecentContactException(throwable));
                    }
                }));
    }

    /**
     * 为最近会话中的个人联系人加载用户信息缓存
     */
    private void observeContacts() {
        // This only fills the user cache for person chats; the subscriber discards the values.
        // distinct spans all emissions, so each conversation is looked up once per subscription.
        subscriptions.add(conversationRepository.getConversations()
                .flatMapIterable(new Func1<List<Conversation>, Iterable<Conversation>>() {
                    @Override
                    public Iterable<Conversation> call(List<Conversation> iConversations) {
                        return iConversations;
                    }
                })
                .distinct()
                .filter(new Func1<Conversation, Boolean>() {
                    @Override
                    public Boolean call(Conversation conversation) {
                        String sessionId = conversation.getChatterUri();
                        MessageEntity check = MessageEntity.getType(sessionId, ConversationUtils.isGroupConversation(conversation));
                        // Agent entities are skipped before the type check.
                        if (SearchSession.isAgentEntity(check)) {
                            return false;
                        }

                        if (check != MessageEntity.PERSON) {
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<Conversation, Observable<CacheValue<User>>>() {
                    @Override
                    public Observable<CacheValue<User>> call(Conversation conversation) {
                        String sessionId = conversation.getChatterUri();
                        return ContactCacheManager.getInstance()
                                .<User>getCache(ContactCacheType.USER)
                                .getValueStream(sessionId);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CacheValue<User>>>() {
                    @Override
                    public Observable<? extends CacheValue<User>> call(Throwable throwable) {
                        // A lookup error ends the whole stream quietly instead of reaching
                        // onError. Conversations that arrive later are no longer looked up.
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<CacheValue<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CacheValue<User> user) {

                    }
                }));
    }

    @Override
    public void scrollToNextUnread(int iHeaderCount, int iPosition, int iCount) {
        // The search goes forward from iPosition + 1 and stops at the first item whose hasUnread()
        // is true.
        SortedList<RecentConversation> list = view.getRecentList();
        int itemCount = list.size();
        int i = iPosition + 1;
        RecentConversation item = null;

        for (; i < itemCount; i++) {
            item = list.get(i);
            if (item.hasUnread()) {
                break;
            }
        }

        // The view scrolls to the top when nothing lies past iPosition, when the loop ran off the
        // end, or when iCount is the last index. Otherwise the index is shifted by the header
        // count; for example, item 4 with one header scrolls to 5.
        if (item == null || iCount == itemCount - 1 || i == itemCount) {
            view.scrollTo(0);
        } else {
            view.scrollTo(i + iHeaderCount);
        }
    }
}
