/*
 * Stateless shared RxJava error action that passes each Throwable to ErrorReporter.logException.
 */
package com.nd.hy.android.error.log.reporter;

import rx.functions.Action1;

final class LogExceptionAction implements Action1 {

    private static final LogExceptionAction INSTANCE = new LogExceptionAction();

    private LogExceptionAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ErrorReporter.logException((Throwable) throwable);
    }
}
