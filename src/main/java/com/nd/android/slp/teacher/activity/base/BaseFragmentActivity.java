/*
 * Base for fragment activities that registers with ActivityStack across the lifecycle and owns one
 * lazily created loading dialog, which every showLoading call reuses.
 */
package com.nd.android.slp.teacher.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.slp.teacher.activity.ActivityStack;
import com.nd.android.slp.teacher.widget.dialog.ProgressDialog2;

/**
 * 本项目Activity的基类。
 *
 */
public class BaseFragmentActivity extends FragmentActivity {


	protected final String tag = getClass().getSimpleName();

	private ProgressDialog2 loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.register(this);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before teardown so it is not left attached to a window that is
		// being destroyed.
		hideLoadingDialog();
		super.onDestroy();

		ActivityStack.unregister(this);
	}

	public void showLoading(String title) {
		// Built on first use only; later calls show the same dialog again with a new message.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog2(this);
		}

		loadingDialog.show();
		loadingDialog.setMessage(title);
	}


	public void showLoading(int titleId){
		String title=getResources().getString(titleId);
		showLoading(title);
	}

	public void dismissLoading() {
		hideLoadingDialog();
	}

	public void hideLoadingDialog(){
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
