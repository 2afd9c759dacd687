/*
 * Stateless shared RxJava function that turns an UploadErrorMessage into JSON via
 * ErrorReporter.toJson. An item of another type causes a ClassCastException.
 */
package com.nd.hy.android.error.log.reporter;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import rx.functions.Func1;

final class SerializeFunc implements Func1 {

    private static final SerializeFunc INSTANCE = new SerializeFunc();

    private SerializeFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object message) {
        return ErrorReporter.toJson((UploadErrorMessage) message);
    }
}
