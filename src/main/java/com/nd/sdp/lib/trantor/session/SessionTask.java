/*
 * A Callable that can also wrap itself in a RunnableFuture for running on an executor.
 */
package com.nd.sdp.lib.trantor.session;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public interface SessionTask<T> extends Callable<T> {
    /**
     * 获取一个新的可运行的异步任务
     * @return RunnableFuture 对象实例
     */
    RunnableFuture<T> newFuture();
}
