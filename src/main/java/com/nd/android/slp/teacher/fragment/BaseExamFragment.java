/*
 * Adds ExamCenterActivity.SearchCallback to BaseFragment's presenter lifecycle; concrete
 * subclasses supply the search methods.
 */
package com.nd.android.slp.teacher.fragment;

import com.nd.android.slp.teacher.activity.ExamCenterActivity;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;

public abstract class BaseExamFragment<V, T extends WeakViewPresenter<V>> extends BaseFragment<V, T> implements ExamCenterActivity.SearchCallback {

}
