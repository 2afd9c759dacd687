package com.nd.android.slp.teacher.presenter;

/**
 * Presenter的空实现
 */
public class EmptyPresenter extends WeakViewPresenter<Object>{
}
