/*
 * RxJava action that passes each emitted item, cast to UploadErrorMessage, to
 * ErrorReporter.attachDeviceState together with the bound activity. That attaches user and device
 * state and saves the row.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import rx.functions.Action1;

final class DeviceStateSubscriber implements Action1 {

    private final ErrorReporter reporter;

    private final Activity activity;

    private DeviceStateSubscriber(ErrorReporter reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    public static Action1 create(ErrorReporter reporter, Activity activity) {
        return new DeviceStateSubscriber(reporter, activity);
    }

    @Override
    public void call(Object errorMessage) {
        // An item of another type causes a ClassCastException inside the stream.
        reporter.attachDeviceState(activity, (UploadErrorMessage) errorMessage);
    }
}
