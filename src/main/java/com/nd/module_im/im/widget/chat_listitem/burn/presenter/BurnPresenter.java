/*
 * Drives the burn-after-reading indicators of one chat item. bindMessage subscribes to the SDK's
 * remaining-time stream for a message and pushes each value to the view. updateState then chooses
 * between the burn icon and the countdown. Every lookup goes through the message's conversation in
 * _IMManager.instance and that conversation's MessageBurner. When the conversation is not an
 * IdentifiedConversation, the burner calls are skipped. Subclasses override showBurnIcon,
 * showCountDown and updateState to drive extra, media-specific views on top of the same two
 * visibility flags.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.presenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.conversation.MessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the contract only to reach the nested BurnView type; the contract itself declares no
 * methods.
 */
public class BurnPresenter implements BurnContract {
    private BurnView view;
    /**
     * Holds at most one live subscription to a remaining-time stream. Each bindMessage replaces
     * it, so a reused list item only receives ticks for the message it currently shows.
     */
    private Subscription remainTimeSubscription;

    public BurnPresenter(BurnView view) {
        this.view = view;
    }

    /**
     * Call this on every bind or rebind. The old subscription is dropped first, so time values for
     * a previous message can no longer reach this view.
     */
    public void bindMessage(ISDPMessage message) {
        if (null != remainTimeSubscription) {
            remainTimeSubscription.unsubscribe();
            remainTimeSubscription = null;
        }
        // A conversation that is missing or of another type skips the subscription. The visibility
        // update below still runs for received messages.
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (null != conversation && conversation instanceof IdentifiedConversation) {
            MessageBurner messageBurner = ((IdentifiedConversation)conversation).getMessageBurner();
            Observable<Integer> remainTime = messageBurner.getRemainTimeObservable(message.getLocalMsgID());
            // The burner may return no stream for this message id. In that case nothing is
            // subscribed, and the countdown text is only set by updateCountDown.
            if (null != remainTime) {
                // The stream is subscribed on the IO scheduler and delivered on the Android main
                // thread, because setCountDown touches views.
                remainTimeSubscription = remainTime.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                updateRemainTime(integer);
                            }

                            public void updateRemainTime(Integer time) {
                                view.setCountDown(time);
                            }
                        });
            }
        }

        // Sent messages keep whatever visibility the view already has. Only received messages get
        // the icon or countdown choice here.
        if (!message.isFromSelf()) {
            updateState(message);
        }
    }

    /**
     * 根据消息需要更新状态
     */
    public void updateState(ISDPMessage message) {
        // Falls back to the burn icon when the message is not burning, and also when its
        // conversation is not an IdentifiedConversation.
        if (isBurning(message)) {
            //持久化为正在焚烧的状态我们显示倒计时
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    /**
     * 显示焚烧标识
     */
    protected void showBurnIcon() {
        // The icon and the countdown are always set as a mutually exclusive pair.
        view.setBurnIconVisib(true);
        view.setCountDownViewVisib(false);
    }

    /**
     * 显示倒计时
     */
    protected void showCountDown() {
        view.setBurnIconVisib(false);
        view.setCountDownViewVisib(true);
    }

    /**
     * 更新倒计时时间
     */
    public void updateCountDown(ISDPMessage message) {
        // Does nothing unless the conversation is an IdentifiedConversation.
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation instanceof IdentifiedConversation) {
            MessageBurner messageBurner = ((IdentifiedConversation)conversation).getMessageBurner();
            // The burn state is refreshed before the remaining time is read, so the value shown
            // reflects that refresh.
            messageBurner.updateBurnState(message.getLocalMsgID());
            //更新剩余时间
            int remainBurnTime = messageBurner.getRemainBurnTime(message.getLocalMsgID());
            view.setCountDown(remainBurnTime);
        }
    }

    /**
     * 开始计时
     */
    public void startCountDown(ISDPMessage message) {
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation instanceof IdentifiedConversation) {
            MessageBurner messageBurner = ((IdentifiedConversation)conversation).getMessageBurner();
            //开始计时
            messageBurner.startCountDown(message.getLocalMsgID());
        }
    }

    /**
     * Returns false when the conversation is missing, because instanceof on null is false, or when
     * it is not an IdentifiedConversation.
     */
    public boolean isBurning(ISDPMessage message) {
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        return conversation instanceof IdentifiedConversation && ((IdentifiedConversation) conversation).getMessageBurner().
                isBurning(message.getLocalMsgID());
    }
}
