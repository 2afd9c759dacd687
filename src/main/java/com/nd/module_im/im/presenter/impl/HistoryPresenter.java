/*
 * Loads one page of a conversation's history for a HistoryView and hands it back on the main
 * thread. The conversation is taken from the view once, in the constructor, so a view that returns
 * null there makes every load report null at once. loadHistory fetches the page on an io thread.
 * Both a failure and a missing conversation reach the view as showHistoryPage(null).
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.HistoryContract;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：历史记录实现类
 *
 */
public class HistoryPresenter implements HistoryContract {
    /** 会话对象 */
    private Conversation conversation;
    /** 历史聊天记录页面的视图对象 */
    private HistoryView view;

    /**
     * 构造函数
     *
     * @param view 历史聊天记录页面的视图对象
     */
    public HistoryPresenter(@NonNull HistoryView view) {
        this.view = view;
        // getConversation is read only here, so later changes on the view side are not seen.
        conversation = view.getConversation();
    }

    /**
     * 异步加载分页的历史记录, 结果通过{@link HistoryView#showHistoryPage}返回
     *
     * @param start          开始的消息Id
     * @param count          需要的数量
     * @param isGetOlder 为false时, 开始的消息Id加上count后再查找
     */
    public void loadHistory(long start, int count, boolean isGetOlder) {
        if (conversation == null) {
            view.showHistoryPage(null);
            return;
        }
        // With isGetOlder false, the start id moves forward by count. For example, start 100
        // and count 20 query from 120.
        if (!isGetOlder) {
            start = start + count;
        }

        Observable<Conversation.HistoryPage> historyPage = conversation.getHistoryPage(start, count);
        // Each call starts a new request and keeps no Subscription. Earlier loads are not
        // cancelled, and their results arrive in whatever order they finish.
        historyPage.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<Conversation.HistoryPage>() {
            @Override
            public void call(final Conversation.HistoryPage result) {
                Logger.d("getHistoryMessages", "subscribeOn:" + result);
                view.showHistoryPage(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d("getHistoryMessages", "Throwable:" + throwable.getMessage());
                // An error ends in the same null page as a missing conversation, so the view
                // cannot tell the two apart.
                view.showHistoryPage(null);
            }
        });
    }
}
