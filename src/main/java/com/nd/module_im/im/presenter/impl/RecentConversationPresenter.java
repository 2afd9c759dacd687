/*
 * Loads the recent conversations that belong to subscribed official accounts and merges them into
 * the view's sorted list. loadConversations subscribes to the SDK's conversation stream, filters
 * and builds view models on an IO thread, then on the main thread removes items no longer present
 * and adds the new ones in one batch. startListening registers for official-account events so that
 * a subscription to a subscription-type account triggers a reload; stopListening unregisters and
 * cancels the stream. The single subscription field is shared by the load, error and stop paths.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.presenter.RecentSearchContract;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.module_im.im.viewmodel.RecentConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 最近聊天会话列表的Presenter实现
 */
public class RecentConversationPresenter implements RecentSearchContract{
    private RecentSearchView view;
    private Subscription subscription;

    private final RecentConversationFactory conversationFactory;

    public RecentConversationPresenter(RecentSearchView view) {
        this.view = view;
        conversationFactory = new RecentConversationFactory();
    }

    @Override
    public void startListening() {
        OfficialAccountManager.getInstance().addListener(accountListener);
    }

    @Override
    public void stopListening() {
        OfficialAccountManager.getInstance().removeListener(accountListener);

        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void loadConversations(boolean showProcess){
        // Only one subscription exists at a time. While it is live, repeated calls do nothing,
        // including reloads from the account listener. stopListening nulls it so the next call
        // subscribes again.
        if(subscription == null) {
            // The begin callback is optional, but onLoadEnd is called after every result and on
            // error.
            if(showProcess) {
                view.onLoadBegin();
            }

            subscription = _IMManager.instance.getObservableConversations()
                    .map(new Func1<List<Conversation>, List<RecentConversation>>() {
                        @Override
                        public List<RecentConversation> call(List<Conversation> iConversations) {
                            // The subscribed accounts are fetched again for each emitted
                            // conversation list, on the IO thread, so the filter uses current
                            // subscriptions.
                            List<OfficialAccountDetail> subPsps = MyOfficialAccounts.INSTANCE
                                    .getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1);

                            List<RecentConversation> recentConversations = new ArrayList<>();
                            for(Conversation conversation: iConversations) {
                                // 结合已关注的公众号列表过滤会话
                                if(conversation.getEntityGroupType() != 0 && ConversationUtils.isSubscribedConversation(subPsps,conversation.getConversationId())) {
                                    // A conversation the factory cannot convert is logged and left
                                    // out; the rest of the list still loads.
                                    try {
                                        RecentConversation iRecentConversation = conversationFactory.createRecentConversation(conversation);
                                        recentConversations.add(iRecentConversation);
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // RecentConversation is Comparable, and this sort sets the order of
                            // the add calls below.
                            Collections.sort(recentConversations);
                            return recentConversations;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<RecentConversation>>() {
                        @Override
                        public void call(List<RecentConversation> recentConversations) {
                            SortedList<RecentConversation> data = view.getResultList();
                            //先删除掉不需要的
                            data.beginBatchedUpdates();
                            // After removeItemAt, later items shift down one place, so i is
                            // decremented to recheck that index. Example: with size 3 and item 0
                            // missing, it is removed, i goes to -1 and then 0, and the former item
                            // 1 is checked next.
                            for(int i = 0; i < data.size(); i++) {
                                RecentConversation existingObject = data.get(i);
                                boolean found = false;
                                for(RecentConversation newObject: recentConversations) {
                                    if(existingObject.equals(newObject)) {
                                        found = true;
                                        break;
                                    }
                                }

                                if(!found) {
                                    data.removeItemAt(i);
                                    i--;
                                }
                            }

                            // Every new item is added, including ones already in the list; how
                            // matches are merged is left to the SortedList callback the view
                            // supplies.
                            for(RecentConversation recentConversation: recentConversations) {
                                data.add(recentConversation);
                            }

                            // Ending the batch lets the list send the removals and additions as
                            // combined change notifications.
                            data.endBatchedUpdates();
                            view.onLoadEnd();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Clearing the field lets a later loadConversations call subscribe
                            // again after an error.
                            subscription = null;
                            view.onLoadEnd();
                        }
                    });
        }
    }

    private void reloadConversations(){
        loadConversations(false);
    }

    /**
     * Reloads only for subscription-type accounts; while the live subscription is still held, the
     * reload does nothing.
     */
    private void onSubscriptionChanged(long pspId){
        if(isSubscribedAccount(pspId)){
            reloadConversations();
        }
    }

    private boolean isSubscribedAccount(long pspId){
        OfficialAccountDetail officialAccountDetail = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
        // An account not found locally counts as not subscribed.
        return officialAccountDetail != null && officialAccountDetail.getType().equals("SUB");
    }

    /**
     * Only the subscribe event is acted on; the other callbacks are empty.
     */
    private OfficialAccountListener accountListener = new OfficialAccountListener() {
        @Override
        public void onAccountDeleted(long pspid) {

        }

        @Override
        public void onAccountAdded(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountUpdated(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountRemoved(OfficialAccountDetail officialAccountDetail) {
        }

        @Override
        public void onAccountSubscribed(OfficialAccountDetail officialAccountDetail) {
            onSubscriptionChanged(officialAccountDetail.getPsp_id());
        }

        @Override
        public void onAccountUnsubscribed(final OfficialAccountDetail officialAccountDetail) {
        }
    };

}
