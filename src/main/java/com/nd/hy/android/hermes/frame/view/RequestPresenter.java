/*
 * Ties a host to asynchronous requests, keeping an LRU cache from each request to the callback
 * that should receive its outcome. The host must call restoreState, onCreate and registerBus
 * itself; onCreate runs the state callback once the application is ready, waiting on the bus
 * otherwise. Requests and their callback classes are written to the saved bundle and rebuilt from
 * it, and resumeRequests reattaches the presenter to requests still running. The RequestListener
 * methods look up, remove and invoke the matching callback, and onDestroy undoes the bus
 * registrations.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.util.LruCache;

import com.nd.hy.android.commons.bus.BusReceiver;
import com.nd.hy.android.commons.bus.MessageBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理具有异步请求的基本状态和生命周期的类
 * 需要人为触发 restoreState，{@link #onCreate(Bundle)}，{@link #registerBus()}
 * 此类继承此类的类需要在对应的生命周期方法中重写要处理的方法
 */
public class RequestPresenter implements RequestManager.RequestListener {

    private static final AtomicInteger counter = new AtomicInteger();

    private Object host;

    protected StateCallback<Bundle> callback;

    private boolean appReady = false;

    /**
     * Read by each new instance's cache initializer, so changing it only affects presenters built
     * afterwards; with 10, putting an eleventh request evicts the least recently used one, whose
     * outcome then reaches no callback.
     */
    public static int CACHE_SIZE = 10;

    protected LruCache<Request, RequestCallback> requestCache = new LruCache<>(CACHE_SIZE);

    public RequestPresenter(Object host, StateCallback<Bundle> callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * 恢復状态
     *
     * @param state
     */
    public void restoreState(Bundle state) {
        // Host fields are loaded first, then the pending-request cache is rebuilt from the same
        // bundle.
        RestoreUtil.loadState(state, host);
        restoreRequests(state);
    }

    /**
     * 创建
     *
     * @param state
     */
    public void onCreate(Bundle state) {
        if (this.appReady = HermesApp.isGlobalReady()) {
            callback.call(state);
        } else {
            waitForAppReady(state);
        }
    }

    private BusReceiver busListener;

    /**
     * 等待应用程序加载完毕
     *
     * @param savedInstanceState
     */
    private void waitForAppReady(final Bundle savedInstanceState) {
        if (!this.appReady) {

            // Delivers the saved state on the first event it receives, then unregisters itself so
            // later ready events are ignored.
            busListener = new BusReceiver<Object>() {
                @Override
                public void onEvent(String name, Object content) {
                    deliverState(savedInstanceState);
                    MessageBus.unregisterReceiver(this);
                }
            };

            MessageBus.registerReceiver(busListener, "sGlobalEventApplicationIsReady");
        }
    }

    private void deliverState(Bundle state) {
        if (!this.appReady) {
            callback.call(state);
            this.appReady = true;
        }
    }

    /**
     * 恢复请求
     *
     * @param state
     */
    private void restoreRequests(Bundle state) {
        // The cache is cleared even when the bundle is null or unreadable, so restoring always
        // starts from an empty cache.
        requestCache.evictAll();
        if (state != null) {
            Object _requests = state.getParcelableArrayList("savedStateRequestList");
            @SuppressWarnings("unchecked")
            List<Request> requests = (List<Request>) _requests;
            try {
                List<RequestCallback> callbackList = this.readCallbacks(state);
                // Requests and callbacks are paired by index, and nothing is restored if either
                // list is missing or their sizes differ. Saving keeps both lists in one order, so
                // requests [a, b] with classes [X, Y] give a to a new X and b to a new Y.
                if (requests != null && callbackList != null && requests.size() == callbackList.size()) {
                    final int size = requests.size();
                    for (int i = 0; i < size; i++) {
                        requestCache.put(requests.get(i), callbackList.get(i));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存请求
     *
     * @param outState
     */
    private void saveRequests(Bundle outState) {
        ArrayList<Request> requests = new ArrayList<>();
        List<RequestCallback> callbackList = new ArrayList<>();
        // The snapshot is a copy ordered from least to most recently accessed, so both lists share
        // one order and the live cache is not touched while iterating.
        LinkedHashMap<Request, RequestCallback> snapshot = (LinkedHashMap<Request, RequestCallback>) requestCache.snapshot();
        Set<Map.Entry<Request, RequestCallback>> entries = snapshot.entrySet();
        for (Map.Entry<Request, RequestCallback> entry : entries) {
            requests.add(entry.getKey());
            callbackList.add(entry.getValue());
        }

        outState.putParcelableArrayList("savedStateRequestList", requests);

        this.putCallbackClasses(outState, callbackList);
    }

    /**
     * 保存状态
     *
     * @param data
     * @param list
     */
    private void putCallbackClasses(Bundle data, List<RequestCallback> list) {
        if (list != null) {
            // Only each callback's class is saved, not the instance; restore builds fresh objects,
            // so fields set on the original callback are lost.
            ArrayList<Class<? extends RequestCallback>> clazz = new ArrayList<>(list.size());
            for (RequestCallback l : list) {
                if (l != null)
                    clazz.add(l.getClass());
            }

            data.putSerializable("savedStateRequestCallbackList", clazz);
        }
    }

    /**
     * 读取保存的状态
     *
     * @param state
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private ArrayList<RequestCallback> readCallbacks(Bundle state) throws IllegalAccessException, InstantiationException {
        ArrayList<RequestCallback> list;
        if (state == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            @SuppressWarnings("unchecked")
            ArrayList<Class<? extends RequestCallback>> clazz = (ArrayList<Class<? extends RequestCallback>>) state.getSerializable("savedStateRequestCallbackList");
            for (Class<? extends RequestCallback> cls : clazz) {
                // Each class is instantiated through its no-argument constructor.
                list.add(cls.newInstance());
            }
        }

        return list;
    }

    /**
     * 注册eventBus
     */
    public void registerBus() {
        MessageBus.register(host);
    }

    /**
     * 恢复请求
     */
    public void resumeRequests() {
        // Iterates over a copy, so removing finished requests from the cache inside the loop is
        // allowed.
        Map<Request, RequestCallback> snapshot = requestCache.snapshot();
        Set<Map.Entry<Request, RequestCallback>> entries = snapshot.entrySet();
        final RequestManager requestManager = getRequestManager();
        for (Map.Entry<Request, RequestCallback> entry : entries) {
            Request request = entry.getKey();
            // Running requests get this presenter as listener again; finished ones are answered
            // from the manager's cached data and dropped here.
            if (requestManager.isRequestInProgress(request)) {
                requestManager.addRequestListener(this, request);
            } else {
                requestManager.callListenerWithCachedData(this, request);
                requestCache.remove(request);
            }
        }
    }

    /**
     * 开始
     */
    public void onStart() {
        // With requests pending, this presenter is removed as the manager's listener;
        // resumeRequests is where it is added back per request.
        if (requestCache.size() > 0) {
            getRequestManager().removeRequestListener(this);
        }
    }

    /**
     * 保存数据
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        RestoreUtil.saveState(outState, host);
        saveRequests(outState);
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Removes a ready-event receiver still waiting, then the host's own bus registration.
        if (busListener != null)
            MessageBus.unregisterReceiver(busListener);

        MessageBus.unregister(host);
    }

    /**
     * Subclasses can override this to supply another manager; resumeRequests and onStart both go
     * through it.
     */
    protected RequestManager getRequestManager() {
        return ActionHandler.INSTANCE.getRequestManager();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The entry is removed before the callback runs, so each outcome reaches the callback
        // once; an evicted or unknown request is ignored.
        RequestCallback callback = requestCache.get(request);
        requestCache.remove(request);
        if (callback != null) {
            // The payload is read from the "bundle-result" key; without it onSuccess receives
            // null.
            if (resultData.containsKey("bundle-result")) {
                Object object = resultData.getSerializable("bundle-result");
                callback.onSuccess(object);
            } else {
                callback.onSuccess(null);
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        RequestCallback callback = requestCache.get(request);
        requestCache.remove(request);
        if (callback != null) {
            callback.onFail(RequestCallback.ErrorTypeEnum.CONNECTION);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        RequestCallback callback = requestCache.get(request);
        requestCache.remove(request);
        if (callback != null) {
            callback.onFail(RequestCallback.ErrorTypeEnum.DATA_ERROR);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        // Unlike the other error paths, removal here depends on the failure type: a type whose
        // shouldEvict returns false keeps the request cached with its callback.
        RequestCallback callback = requestCache.get(request);
        if (callback != null) {
            // Subclasses map the message and exception class to a failure type; a null result
            // falls back to the default.
            FailureType type = this.resolveFailure(request,
                    resultData,
                    resultData.getString("message"),
                    this.getExceptionClass(resultData));
            if (type == null) {
                type = this.createDefaultFailure(resultData);
            }

            if (type.shouldEvict())
                requestCache.remove(request);

            callback.onFail(type);
        } else {
            // Without a callback the entry is simply dropped.
            requestCache.remove(request);
        }
    }

    private Class<? extends CustomRequestException> getExceptionClass(Bundle resultData) {
        // The exception class comes from the "exception" key, or null when that key is absent.
        return resultData.containsKey("exception") ?
                (Class<? extends CustomRequestException>) resultData.getSerializable("exception") :
                null;
    }

    /**
     * The default failure always evicts and carries the result bundle, or an empty one when it is
     * null.
     */
    private FailureType createDefaultFailure(final Bundle resultData) {
        final boolean hasMessage = resultData != null && resultData.containsKey("message");
        final String message = hasMessage ? resultData.getString("message") :
                RequestCallback.ErrorTypeEnum.CUSTOM.getMessage();

        final Bundle extra = (resultData == null ? new Bundle() : resultData);

        return new FailureType() {
            private Bundle extraData = extra;

            @Override
            public boolean shouldEvict() {
                return true;
            }
        };
    }

    /**
     * 处理错误数据
     *
     * @param message
     * @param exceptionClazz class
     * @return
     */
    protected FailureType resolveFailure(Request request,
                                         Bundle resultData,
                                         String message,
                                         Class<? extends CustomRequestException> exceptionClazz) {
        // nothing to do
        return null;
    }

    /**
     * 定义一个接口，用于处理错误的数据
     */
    public static interface FailureType extends RequestCallback.ErrorType {
        /**
         * Tells onRequestCustomError whether to drop the request from the cache after reporting
         * this failure.
         */
        boolean shouldEvict();
    }

}
