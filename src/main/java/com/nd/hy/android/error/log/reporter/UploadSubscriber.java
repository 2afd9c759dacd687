/*
 * RxJava action that posts each emitted UploadErrorMessage through ErrorReporter.uploadOne. That
 * call deletes the row once a response arrives and otherwise keeps it.
 */
package com.nd.hy.android.error.log.reporter;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import rx.functions.Action1;

final class UploadSubscriber implements Action1 {

    private final ErrorReporter reporter;

    private UploadSubscriber(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    public static Action1 create(ErrorReporter reporter) {
        return new UploadSubscriber(reporter);
    }
    @Override
    public void call(Object message) {
        reporter.uploadOne((UploadErrorMessage) message);
    }
}
