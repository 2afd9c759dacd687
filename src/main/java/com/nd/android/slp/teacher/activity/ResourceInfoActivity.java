/*
 * Shows one resource's title, a list of its tags and a play button. onCreate hands the intent to a
 * ResourceDetailPresenter, which calls showResource to bind the title bar and build a
 * ResourceTagAdapter from the resource's course, the knowledge code and the resource's standards.
 * The play button asks the presenter to open the resource, and back closes the view. Loading and
 * toast callbacks go through the base activity and ToastUtils.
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
import com.nd.android.slp.teacher.adapter.ResourceTagAdapter;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.presenter.ResourceDetailPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.ResourceView;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class ResourceInfoActivity extends BasePActivity implements ResourceView {

	/**
	 * btn_func is the play button; its listener is attached only in showResource.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			if (v.getId() == AppResources.id.ibtn_back) {
				closeView();
			} else if (v.getId() == AppResources.id.btn_func) {
				((ResourceDetailPresenter) presenter).openResource();
			}
		}
	};

	/**
	 * The presenter's context is this activity, through getActivity.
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
		setContentView(AppResources.layout.activity_resource_info);
		((ResourceDetailPresenter) presenter).initData(getIntent());
	}
	
	protected ResourceDetailPresenter newPresenter() {
		return new ResourceDetailPresenter();
	}

	@Override
	public void showResource(String knowledeCode, ResourceInfo resourceInfo) {
		// All views are looked up here, so nothing is bound until the presenter supplies the
		// resource.
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		tvTitle.setText(resourceInfo.getTitle());
		// The title bar's function button is shown and relabelled as the play action.
		btnFunc.setVisibility(View.VISIBLE);
		btnFunc.setText(AppResources.string.slp_play);
		btnFunc.setOnClickListener(clickListener);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		ListView lvTags = (ListView) findViewById(AppResources.id.lv_tags);
		// tv_empty appears when the resource has no standards to list.
		lvTags.setEmptyView(findViewById(AppResources.id.tv_empty));
		// A new adapter is built on every call from the course, the knowledge code and the
		// standards.
		ResourceTagAdapter adapter = new ResourceTagAdapter(resourceInfo.getCourse(), 
				knowledeCode, resourceInfo.getStandards());
		lvTags.setAdapter(adapter);
	}

	@Override
	public void showLoadingTip(int textId) {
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
