package com.nd.module_im.im.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Clicks on a view as an Observable of the view, throttled so that a double tap opens one screen.
 */
public final class RxViewUtils {

    static final long THROTTLE_MS = 500;

    private RxViewUtils() {
    }

    public static Observable<View> clicks(final View view) {
        return RxView.clicks(view)
                .throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, View>() {
                    @Override
                    public View call(Void aVoid) {
                        return view;
                    }
                });
    }
}
