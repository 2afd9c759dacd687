/*
 * Lists recommended unit tests and lets the teacher open one. Unlike the question screens, views
 * are bound in initViews before the UnittestListPresenter is initialised from the intent. The
 * presenter fills the list through showUnitTests, refreshes it with reloadUnitTests and reports
 * progress through showLoadStatus, which writes to the empty view. Tapping the empty view asks the
 * presenter to load more, and an item's report action is forwarded with its position.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.UnittestAdapter2;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.presenter.UnittestListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.UnitTestView;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class RecommendUnittestActivity extends BasePActivity implements UnitTestView {

	private ListView listView;
	private TextView emptyView;
	private UnittestAdapter2 adapter;

	/**
	 * Back closes the view; tapping the empty-list text asks the presenter to load more.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			if (v.getId() == AppResources.id.ibtn_back) {
				// Back goes through closeView, which finishes the activity.
				closeView();
			} else if (v.getId() == AppResources.id.tv_empty) {
				((UnittestListPresenter) presenter).loadMore();
			}
		}
	};
	
	/**
	 * Forwards an item's report action with both its list position and its data.
	 */
	private UnittestAdapter2.OnUnittestActionListener itemListener = new UnittestAdapter2.OnUnittestActionListener() {

		@Override
		public void onViewReport(int position, UnittestInfo unittestInfo) {
			((UnittestListPresenter) presenter).openUnittest(position, unittestInfo);
		}
	};

	/**
	 * The context given to the presenter is this activity, through getActivity.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_recommend_unittest);
		// Views are bound before initData so presenter callbacks can use them straight away.
		initViews();
		((UnittestListPresenter) presenter).initData(getIntent());
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		tvTitle.setText(AppResources.string.slp_recommend_unittest);
		btnFunc.setVisibility(View.INVISIBLE);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		listView = (ListView) findViewById(AppResources.id.lv_unittest);
		emptyView = (TextView) findViewById(AppResources.id.tv_empty);
		emptyView.setOnClickListener(clickListener);
		// The list shows emptyView while it has no adapter or the adapter has no items.
		listView.setEmptyView(emptyView);
	}
	
	protected UnittestListPresenter newPresenter() {
		return new UnittestListPresenter();
	}

	@Override
	public void showUnitTests(String course, List<UnittestInfo> datas) {
		// Each call builds a new adapter over the list it is given.
		adapter = new UnittestAdapter2(course, datas, itemListener);
		listView.setAdapter(adapter);
	}

	@Override
	public void showLoadStatus(ELoadDataStatus status) {
		// Load progress and errors appear in the empty view rather than in a dialog.
		DisplayHelper.showLoadStatus(emptyView, status);
	}
	
	@Override
	public void reloadUnitTests() {
		// Only refreshes the existing adapter, so showUnitTests must have run first; before that,
		// adapter is null.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void showLoadingTip(int textId) {
		// The loading dialog is shown and hidden by the base activity's helpers.
		showLoading(textId);
	}

	@Override
	public void hideLoading() {
		hideLoadingDialog();
	}

	@Override
	public void closeView() {
		finish();
	}

	@Override
	public void showToast(int textId) {
		ToastUtils.getInstance().show(this, textId);
	}
	
	public Activity getActivity() {
		return this;
	}
}
