/*
 * RxJava action that passes each emitted UploadErrorMessage to ErrorReporter.uploadIfDue with the
 * bound activity. The current message is only the trigger: uploadIfDue may upload all pending
 * rows.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import rx.functions.Action1;

final class UploadIfDueSubscriber implements Action1 {

    private final ErrorReporter reporter;
    private final Activity activity;

    private UploadIfDueSubscriber(ErrorReporter reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    public static Action1 create(ErrorReporter reporter, Activity activity) {
        return new UploadIfDueSubscriber(reporter, activity);
    }

    @Override
    public void call(Object errorMessage) {
        reporter.uploadIfDue(activity, (UploadErrorMessage) errorMessage);
    }
}
