/*
 * Provides one shared RxJava callback that casts its argument to Throwable and hands it to the
 * error reporter.
 */
package com.nd.sdp.ele.android.video.plugins.content;

import com.nd.sdp.ele.android.video.common.ErrorLogging;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ErrorLogging.ErrorReporter.report((Throwable) o);
    }
}
