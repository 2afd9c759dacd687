/*
 * Holds the view only through a weak reference, so getView returns null once the view is detached
 * or collected, and subclasses can test for null before using it.
 */
package com.nd.android.slp.teacher.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakViewPresenter<T> {
    protected final String tag = this.getClass().getSimpleName();

    protected Reference<T> view;

    public void attachView(T view) {
        this.view = new WeakReference<T>(view);
    }

    protected T getView() {
        return view != null ? view.get() : null;
    }

    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
