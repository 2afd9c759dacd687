/*
 * Turns an Action object into a Request for a RequestManager. postAction records the action's
 * class, then copies each field declared by the action's class into the request by reflection,
 * keyed by field name, and submits the request. putValue picks a Request setter from the field
 * type or the value's class. The manager given to init is held by the enum singleton and shared by
 * all callers, so init has to run before any post.
 */
package com.nd.hy.android.hermes.frame.action;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * <h3>动作处理器</h3>
 * 根据传入的Action类型和参数列表构造并向Service提交Action请求。
 */
public enum ActionHandler {

    /**
     * Singleton instance
     */
    INSTANCE;

    /**
     * 请求管理器
     */
    private RequestManager requestManager;

    /**
     * 初始化请求管理器。
     *
     * @param requestManager 请求管理器
     */
    public void init(RequestManager requestManager) {
        // Replaces any earlier manager; the argument is stored as given, null included.
        this.requestManager = requestManager;
    }

    /**
     * 获取当前APK的请求管理器
     */
    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * 提交一个Acion请求到请求管理器
     *
     * @param action   需要提交的Action
     * @param callback 该Action的回调任务
     * @return 提交的请求
     */
    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener callback) {
        // This overload uses the cache by default.
        return postAction(action, callback, true);
    }

    /**
     * 提交一个Acion请求到请求管理器
     *
     * @param action   需要提交的Action
     * @param callback 该Action的回调任务
     * @param useCache 是否使用缓存
     * @return 提交的请求
     */
    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener callback, boolean useCache) {
        // Each action request uses the ActionTask class. The concrete action type travels as a
        // parameter instead.
        Request request = new Request(ActionTask.class);
        request.setUseCache(useCache);
        // A Class object is Serializable. Java field names cannot contain '-', so no copied field
        // can overwrite this key.
        request.putSerializable("bundle-action", action.getClass());

        Class clazz = action.getClass();
        // getDeclaredFields returns only the fields declared by the action's own class, static
        // ones included, not inherited fields.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            try {
                // This lets private fields be read. A field that still throws
                // IllegalAccessException is skipped and left out of the request.
                field.setAccessible(true);
                // field.get boxes primitive values, so an int field arrives as an Integer.
                putValue(request, field.getName(), field.getType(), field.get(action));
            } catch (IllegalAccessException e) {
                // ignore
            }
        }
        // The request is submitted before it is returned, so the caller gets back a request that
        // is already in flight.
        postRequest(request, callback);
        return request;
    }

    /**
     * <p>对request中的参数进行填充。</p>
     *
     * @param request request
     * @param key     参数Key
     * @param type    参数的Class类型
     * @param value   参数的值
     */
    private static void putValue(Request request, String key, Class<?> type, Object value) {
        // A null field value is skipped, so the key is absent from the request instead of being
        // stored as null.
        if (key == null || value == null) {
            return;
        }
        Log.d("ActionHandler", type.toString() + "=" + value.toString());

        // isAssignableFrom with a primitive class matches only that same primitive, so this branch
        // takes int fields. An Integer field fails here and falls through to the Serializable
        // test.
        if (type.isAssignableFrom(int.class)) {
            request.putSerializable(key, (Integer) value);
            HermesLogger.D.print("putValue int " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(boolean.class)) {
            request.putSerializable(key, (Boolean) value);
            HermesLogger.D.print("putValue boolean " + key + "=" + value.toString());
        } else if (value instanceof String) {
            request.putString(key, (String) value);
            HermesLogger.D.print("putValue String " + key + "=" + value.toString());
        } else if (Serializable.class.isAssignableFrom(value.getClass())) {
            request.putSerializable(key, (Serializable) value);
            HermesLogger.D.print("putValue Serializable " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(Date.class)) {
            long time = ((Date) value).getTime();
            request.putLong(key, time);
            HermesLogger.D.print("putValue Date " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(byte.class)) {
            request.putSerializable(key, (Byte) value);
            HermesLogger.D.print("putValue Byte " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(float.class)) {
            request.putSerializable(key, (Float) value);
            HermesLogger.D.print("putValue Float " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(short.class)) {
            request.putSerializable(key, (Short) value);
            HermesLogger.D.print("putValue Short " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(double.class)) {
            request.putSerializable(key, (Double) value);
            HermesLogger.D.print("putValue Double " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(long.class)) {
            request.putSerializable(key, (Long) value);
            HermesLogger.D.print("putValue Long " + key + "=" + value.toString());
        } else if (type.isEnum()) {
            request.putInt(key, ((Enum) value).ordinal());
            HermesLogger.D.print("putValue Enum " + key + "=" + value.toString());
        } else if (type.isAssignableFrom(char.class)) {
            request.putSerializable(key, (Character) value);
            HermesLogger.D.print("putValue Character " + key + "=" + value.toString());
        }

    }

    /**
     * 将Request请求交付给请求管理器
     *
     * @param request  请求
     * @param callback 该请求的回调结果
     */
    public void postRequest(Request request, RequestManager.RequestListener callback) {
        // Delegates to the manager set by init; the callback is handed over with the request.
        requestManager.execute(request, callback);
    }

}
