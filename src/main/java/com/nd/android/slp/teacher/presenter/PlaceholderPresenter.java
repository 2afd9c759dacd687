/*
 * Presenter with no behaviour of its own, bound to an untyped view.
 */
package com.nd.android.slp.teacher.presenter;

public class PlaceholderPresenter extends WeakViewPresenter<Object> {
}
