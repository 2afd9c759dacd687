/*
 * Drives a ConcernView for the special-concern state of one person or group URI, working through
 * ConcernManager.INSTANCE. bindUri must come first, because it stores the URI that every other
 * call passes to the manager and registers this object as a concern observer. addConcern and
 * removeConcern check the network, run the manager call on an io thread, and report back on the
 * main thread with loading shown around the work. loadConcern and setShake call the manager
 * directly on the caller's thread. release cancels any pending add or remove and unregisters the
 * observer.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.presenter.ConcernContract;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.im.concern.ConcernListener;
import nd.sdp.android.im.sdk.im.concern.ConcernManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：特别关注实现类
 *
 */
public class ConcernPresenter implements ConcernContract, ConcernListener {
    /** 上下文对象 */
    private Context context;
    /** URI的唯一标识 */
    private String uri;
    /** 特别关注页面的视图对象 */
    private ConcernView view;
    /** 添加特别关注的Observable对象 */
    private Subscription addSubscription;
    /** 移除特别关注的Observable对象 */
    private Subscription removeSubscription;

    /**
     * 构造函数
     * @param view 特别关注页面的视图
     * @param context 上下文对象
     */
    public ConcernPresenter(ConcernView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The observer registration made here stays in place until release, so release must be called
     * to stop callbacks to this presenter.
     */
    @Override
    public void bindUri(String uri) {
        this.uri = uri;

        // 监听concern变化.
        ConcernManager.INSTANCE.addConcernObserver(this);
    }

    /**
     * Only the local record is read; a null result is passed through as is, which the view
     * contract treats as not concerned.
     */
    @Override
    public void loadConcern() {
        // 读取本地记录并刷新
        Concern concern = ConcernManager.INSTANCE.getConcernLocal(uri);
        view.showConcern(concern);
    }

    @Override
    public void addConcern() {
        // The event is triggered before the network check, so it fires even when the add is
        // rejected offline.
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—关到开");

        // Without a network the view is told at once that the add failed, and no request is
        // started.
        if (!Tools.isNetworkAvailable(context)) {
            view.showMessage(ResourceIds.StringRes2.im_chat_network_unavailable);
            view.setConcerned(false);
            return;
        }

        // An add still in flight is cancelled so that only the latest request updates the view and
        // this field.
        if (addSubscription != null) {
            addSubscription.unsubscribe();
        }

       view.showLoading();

        // The manager call runs on the io thread; the finally block completes the stream after a
        // result, which clears addSubscription and hides loading.
        addSubscription = Observable.create(new Observable.OnSubscribe<Concern>() {
            @Override
            public void call(Subscriber<? super Concern> subscriber) {
                Concern concern = null;
                try {
                    concern = ConcernManager.INSTANCE.addConcern(uri);
                    subscriber.onNext(concern);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Concern>() {
                    @Override
                    public void onNext(Concern concern) {
                        // Whatever the manager returned, null included, is shown as concerned.
                        // Shake is then switched on through setShake, which calls the manager on
                        // the main thread.
                        view.setConcerned(true);
                        //切换到特别关注，自动打开消息提醒
                        setShake(true);
                    }

                    @Override
                    public void onCompleted() {
                        addSubscription = null;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path clears the field and hides loading itself, because
                        // onCompleted is not delivered after onError.
                        addSubscription = null;
                        view.hideLoading();
                        view.showMessage(ResourceIds.StringRes2.im_chat_friend_detail_setting_concern_fail);
                        view.setConcerned(false);
                    }
                });
    }

    @Override
    public void setShake(boolean set) {
        // Maps the flag to 1 or 0 for the manager. If the manager returns null, the view shows
        // shake off whatever was asked; for example, setShake(true) with a null result shows
        // false.
        int shake = set ? 1 : 0;
        Concern concern = ConcernManager.INSTANCE.setConcernShake(uri, shake);
        if (concern != null) {
            view.setShakeState(set);
        } else {
            view.setShakeState(false);
        }
    }

    @Override
    public void removeConcern() {
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—开到关");

        if (!Tools.isNetworkAvailable(context)) {
            view.showMessage(ResourceIds.StringRes2.im_chat_network_unavailable);
            view.setUnconcerned(false);
            return;
        }

        // A remove still in flight is cancelled so that only the latest request reaches the view.
        if (removeSubscription != null) {
            removeSubscription.unsubscribe();
        }

        view.showLoading();
        removeSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean sucs = ConcernManager.INSTANCE.removeConcern(uri);
                    subscriber.onNext(sucs);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        // A false return is handled like an error, with a failure message and
                        // setUnconcerned(false); loading is still hidden by onCompleted.
                        if (result) {
                            view.setUnconcerned(true);
                        } else {
                            view.showMessage(ResourceIds.StringRes2.im_chat_friend_detail_setting_concern_fail);
                            view.setUnconcerned(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        removeSubscription = null;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeSubscription = null;
                        view.hideLoading();
                        view.showMessage(ResourceIds.StringRes2.im_chat_friend_detail_setting_concern_fail);
                        view.setUnconcerned(false);
                    }
                });
    }

    @Override
    public void release() {
        // Cancelling here keeps results of pending requests from reaching the view. Unregistering
        // afterwards stops update and remove callbacks for the URI.
        if (addSubscription != null) {
            addSubscription.unsubscribe();
        }

        if (removeSubscription != null) {
            removeSubscription.unsubscribe();
        }
        ConcernManager.INSTANCE.removeConcernObserver(this);
    }

    @Override
    public void onConcernUpdated(Concern concern) {
        // Callbacks may carry any URI. Only one equal to the bound URI reaches the view, and a
        // null concern or URI is ignored.
        if (concern != null && concern.getUri() != null && concern.getUri().equals(uri)) {
            view.onConcernUpdated();
        }
    }

    @Override
    public void onConcernRemoved(String uri) {
        // The parameter shadows the field, so this.uri is the bound URI being compared.
        if (uri != null && uri.equals(this.uri)) {
            view.onConcernRemoved();
        }
    }
}
