/*
 * Variant of the groups list that shows recent groups. It swaps in a GroupListAdapter built with
 * false and the presenter's loadRecentGroups. After the base setup it registers an IM message
 * observer with the SDK manager, which reloads the list when a relevant message is received, sent,
 * updated or removed. The observer stays registered until onDetach is called.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.module_im.group.adapter.GroupListAdapter;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;

/**
 * 最近群组界面
 */
public class RecentGroupsView extends MyGroupsView {
    private IMMessageObserver imObserver;

    public RecentGroupsView(Context context, MyGroupsCallback cb) {
        super(context, cb);
    }

    public RecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Created after super.initView, which has already run the first getData, so the initial
        // load happens before the observer exists.
        imObserver = new IMMessageObserver() {
            @Override
            public void onConnectionStatusChanged(IMConnectionStatus IMConnectionStatus) {

            }

            @Override
            public void onForceOffline() {

            }

            @Override
            public void onMessageReceived(ISDPMessage isdpMessage) {
                // Received, sent and updated messages trigger a reload only when
                // MessageUtils.isSpecialConversation accepts them. Removals trigger a reload for
                // any message.
                if (MessageUtils.isSpecialConversation(isdpMessage)) {
                    refresh();
                }
            }

            @Override
            public void onMessageSent(ISDPMessage isdpMessage) {
                if (MessageUtils.isSpecialConversation(isdpMessage)) {
                    refresh();
                }
            }

            @Override
            public void onMessageRemoved(ISDPMessage isdpMessage, String conversationId) {
                refresh();
            }

            @Override
            public void onMessageUpdated(ISDPMessage isdpMessage) {
                if (MessageUtils.isSpecialConversation(isdpMessage)) {
                    refresh();
                }
            }
        };

        // Each construction adds one observer to _IMManager.instance. It is removed only through
        // onDetach or unregisterObserver.
        registerObserver();
    }

    @Override
    public void onDetach(){
        super.onDetach();

        unregisterObserver();
    }

    @Override
    protected void getData(){
        // Uses loadRecentGroups instead of the loadGroups call in MyGroupsView.
        presenter.loadRecentGroups();
    }

    @Override
    protected GroupListAdapter createAdapter(){
        return new GroupListAdapter(false);
    }

    public void registerObserver() {
        _IMManager.instance.addIMObserver(imObserver);
    }

    public void unregisterObserver() {
        _IMManager.instance.removeIMObserver(imObserver);
    }
}
