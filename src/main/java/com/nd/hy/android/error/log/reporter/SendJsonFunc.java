/*
 * Stateless shared RxJava function that posts a JSON string through ErrorReporter.uploadManual and
 * returns the response.
 */
package com.nd.hy.android.error.log.reporter;

import rx.functions.Func1;

final class SendJsonFunc implements Func1 {

    private static final SendJsonFunc INSTANCE = new SendJsonFunc();

    private SendJsonFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object json) {
        return ErrorReporter.uploadManual((String) json);
    }
}
