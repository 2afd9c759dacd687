/*
 * Stateless RxJava error action, shared as one instance, that prints the stack trace of the
 * Throwable it receives.
 */
package com.nd.hy.android.error.log.reporter;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
