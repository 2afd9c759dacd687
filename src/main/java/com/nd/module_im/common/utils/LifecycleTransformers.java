/*
 * Picks an Rx transformer that ends a stream with its owner's lifecycle. IM activities and
 * fragments use their lifecycle providers, and a View ends the stream when it is detached from its
 * window. Any other object gets a pass-through transformer.
 */
package com.nd.module_im.common.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

/**
 * Rx生命周期管理，运行时该自动选择
 */
public class LifecycleTransformers {

    /**
     * 与生命周期绑定
     *
     * Activity、Fragment 使用各自的生命周期，View 使用其自身的生命周期，
     * 其他对象原样返回，不做绑定
     */
    public static <T> Observable.Transformer<T, T> bindLifecycle(Object target) {
        if (target instanceof BaseIMCompatActivity) {
            return ((BaseIMCompatActivity)target).getLifecycleProvider().bindToLifecycle();
        } else if (target instanceof BaseIMFragment) {
            return ((BaseIMFragment)target).getLifecycleProvider().bindToLifecycle();
        } else if (target instanceof View) {
            // RxView.detaches emits when the view leaves its window, and binding to it terminates
            // the upstream at that moment.
            return RxLifecycle.bind(RxView.detaches((View) target));
        } else {
            // A null target also lands here, since instanceof is false for null.
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> tObservable) {
                    return tObservable;
                }
            };
        }
    }
}
