/*
 * RxJava function used with flatMap. It ignores its input string and returns
 * ErrorReporter.loadPending's Observable of stored messages for the bound activity.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import rx.functions.Func1;

final class LoadMessagesFunc implements Func1 {

    private final ErrorReporter reporter;
    private final Activity activity;

    private LoadMessagesFunc(ErrorReporter reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    public static Func1 create(ErrorReporter reporter, Activity activity) {
        return new LoadMessagesFunc(reporter, activity);
    }

    @Override
    public Object call(Object useless) {
        return reporter.loadPending(activity, (String) useless);
    }
}
