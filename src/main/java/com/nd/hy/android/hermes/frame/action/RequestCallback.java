package com.nd.hy.android.hermes.frame.action;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * <b>全局请求统一回调接口，用于实现相关操作的成功与失败回调，将回调逻辑与工作逻辑分离。</b>
 */
public interface RequestCallback<Result> extends Serializable {

    /**
     * The callback when the task is available.
     *
     * @param result the data returned by current request
     */
    void onSuccess(Result result);

    /**
     * The callback when the task is not available and a pre-defined type error
     * will be passed.
     *
     * @param error the error describing why the task is failed
     */
    void onFail(ErrorType error);

    /**
     * Marker interface for an error type.
     */
    interface ErrorType {

    }

    /**
     * The built-in error types, also the base error types.
     */
    enum ErrorTypeEnum implements ErrorType {

        /**
         * Enum constants are singletons, so a message or data set on one is seen by every later
         * use of it.
         */
        CONNECTION("网络连接失败，请重试"),

        DATA_ERROR("服务端响应数据无法解析，请重试"),

        CUSTOM("获取数据失败，请重试");

        private String msg;

        /**
         * One mutable Bundle per constant, shared by every caller that reports this error.
         */
        private Bundle data = new Bundle();

        private ErrorTypeEnum(String msg) {
            this.msg = msg;
        }

        /**
         * Exception extra data.
         */
        public @NonNull Bundle getData() {
            return data;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Changes the message for this constant everywhere, not just for the current failure.
         */
        public void setMessage(String msg) {
            this.msg = msg;
        }

    }

}
