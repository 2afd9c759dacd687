/*
 * Binds an MVP presenter to the activity: the subclass supplies the presenter, which is attached
 * to this activity as its view after base creation and detached after base teardown.
 */
package com.nd.android.slp.teacher.activity.base;

import android.os.Bundle;

import com.nd.android.slp.teacher.presenter.WeakViewPresenter;

/**
 * 按照MVP的思路，将View实现类作为基础，并将其与Presenter绑定用的
 */
public abstract class BasePActivity<V, T extends WeakViewPresenter<V>> extends BaseFragmentActivity {

	protected T presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = createPresenter();
		// The cast is unchecked, so a subclass that does not implement V is not caught at this
		// point.
		presenter.attachView((V)this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		presenter.detachView();
	}

	/**
	 * 创建子类具体的Presenter
	 */
	protected abstract T createPresenter();

}
