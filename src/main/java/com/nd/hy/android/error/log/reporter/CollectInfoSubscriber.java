/*
 * RxJava action that passes each emitted item, cast to UploadErrorMessage, to
 * ErrorReporter.attachDetails. It uses the activity bound at creation, so the stream carries only
 * the message.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import rx.functions.Action1;

final class CollectInfoSubscriber implements Action1 {

    private final ErrorReporter reporter;
    private final Activity activity;

    private CollectInfoSubscriber(ErrorReporter reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    public static Action1 create(ErrorReporter reporter, Activity activity) {
        return new CollectInfoSubscriber(reporter, activity);
    }

    @Override
    public void call(Object message) {
        // An item of another type causes a ClassCastException, which reaches the stream as an
        // error.
        reporter.attachDetails(activity, (UploadErrorMessage) message);
    }
}
