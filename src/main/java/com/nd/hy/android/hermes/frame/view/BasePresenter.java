/*
 * Drives a screen host through creation and state restore. restoreState merges the incoming
 * bundles into the host, and onCreate either calls the state callback at once or registers a
 * one-shot bus receiver that calls it on the application-ready event. The appReady flag is shared
 * by onCreate, the receiver and deliverState, so the waiting path delivers the callback at most
 * once. onSaveInstanceState writes host state back out, and registerBus and unregisterBus pair up
 * around the host's bus subscription.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.bus.BusReceiver;
import com.nd.hy.android.commons.bus.MessageBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理界面基本状态和生命周期的类
 */
public abstract class BasePresenter {

    protected Object host;

    protected StateCallback<Bundle> callback;

    /**
     * 构造器
     *
     * @param host
     * @param callback
     */
    public BasePresenter(Object host, StateCallback<Bundle> callback) {
        this.host = host;
        this.callback = callback;
    }

    private static final AtomicInteger counter = new AtomicInteger();

    private boolean appReady = false;

    private BusReceiver busListener;

    /**
     * 恢复创建的android实例的状态
     *
     * @param transitiveState 转移的数据
     * @param saveState       保存的数据
     */
    public void restoreState(Bundle transitiveState, Bundle saveState) {
        // Saved values overwrite transitive ones with the same key, e.g. transitive {id=1} and
        // saved {id=2} load id=2 into the host.
        Bundle data = this.mergeStates(transitiveState, saveState);

        // When both bundles are null or empty the host is left untouched, but onStateRestored
        // still runs.
        if (!data.isEmpty()) {
            RestoreUtil.loadState(data, host);
        }

        this.onStateRestored();
    }

    /**
     * 初始化
     *
     * @param state 加载数据
     */
    public void onCreate(Bundle state) {
        // The assignment records readiness so that deliverState can tell the callback was already
        // delivered.
        if (this.appReady = AppContext.getReady()) {
            callback.call(state);
        } else {
            this.waitForAppReady(state);
        }
    }

    /**
     * state回调
     */
    public void onStateRestored() {
    }

    /**
     * 等待app准备完毕
     *
     * @param savedInstanceState 加载的数据
     */
    private void waitForAppReady(final Bundle savedInstanceState) {
        if (!this.appReady) {

            // One-shot receiver: on the first event it receives it delivers the saved state and
            // unregisters itself.
            this.busListener = new BusReceiver<Object>() {
                @Override
                public void onEvent(String name, Object content) {
                    BasePresenter.this.deliverState(savedInstanceState);
                    MessageBus.unregisterReceiver(this);
                }
            };

            MessageBus.registerReceiver(this.busListener, "sGlobalEventApplicationIsReady");
        }
    }

    /**
     * 数据回调
     *
     * @param state 加载的数据
     */
    private void deliverState(Bundle state) {
        // Guards against a second delivery; the flag is set only after the callback returns.
        if (!this.appReady) {
            this.callback.call(state);
            this.appReady = true;
        }
    }

    /**
     * 合并数据
     *
     * @param before bundle
     * @param after  bundle
     * @return
     */
    @NonNull
    private Bundle mergeStates(Bundle before, Bundle after) {
        Bundle data = new Bundle();
        if (before != null) {
            data.putAll(before);
        }
        if (after != null) {
            data.putAll(after);
        }
        return data;
    }

    /**
     * 注册
     */
    public void registerBus() {
        MessageBus.register(this.host);
    }

    /**
     * 反注册
     */
    public void unregisterBus() {
        // Also drops a receiver still waiting for the ready event, so a host torn down before the
        // app is ready never gets the callback.
        if (this.busListener != null) {
            MessageBus.unregisterReceiver(this.busListener);
        }

        MessageBus.unregister(this.host);
    }

    /**
     * 开始
     */
    public void onStart() {
    }

    /**
     * 恢复
     */
    public void onResume() {
    }

    /**
     * 暂停
     */
    public void onPause() {
    }

    /**
     * 停止
     */
    public void onStop() {
    }

    /**
     * 销毁
     */
    public void onDestroy() {
    }

    /**
     * 创建子view
     */
    public void onViewCreated() {
    }

    /**
     * 销毁子view
     */
    public void onDestroyView() {
    }

    /**
     * 存储数据
     *
     * @param outState 存储的bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        RestoreUtil.saveState(outState, this.host);
    }

}
