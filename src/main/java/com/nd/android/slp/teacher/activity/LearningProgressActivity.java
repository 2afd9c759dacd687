/*
 * Shows a micro course's learning tasks in a pull-to-refresh list and leaves loading, reloading
 * and row clicks to a LearningTaskPresenter. onCreate sets the layout and hands the launching
 * intent to the presenter, which later calls showLearningTasks with the course and its task list;
 * only then are the list, adapter and refresh listener wired. A pull down calls reload and a pull
 * up calls loadTasks. The presenter then calls reloadTasks to redraw and finishRefresh to stop the
 * spinner and decide whether pull-up stays enabled. Every cast of presenter to
 * LearningTaskPresenter relies on createPresenter returning what newPresenter builds.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.adapter.LearningProgressAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.view.MicroCourseLearningView;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.LearningTaskPresenter;
import com.nd.android.slp.teacher.entity.service.LearningTaskInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.app.R;

import java.util.List;

public class LearningProgressActivity extends BasePActivity
		implements MicroCourseLearningView {

	private PullToRefreshListView refreshListView;
	private LearningProgressAdapter adapter;
	
	@Override
	protected WeakViewPresenter createPresenter() {
		// Delegating to newPresenter lets a subclass supply its own presenter, but it must still
		// be a LearningTaskPresenter because the listeners below cast to it.
		return newPresenter();
	}
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // showLearningTasks looks its views up in this layout, so the layout is set before the
        // intent is handed to the presenter.
        setContentView(R.layout.activity_learning_progress);
        ((LearningTaskPresenter) presenter).handleIntent(getIntent());
    }

	protected LearningTaskPresenter newPresenter() {
		return new LearningTaskPresenter();
	}

	/**
	 * The adapter is given datas itself and reloadTasks passes no data, so later changes show only
	 * if they are made to this same list.
	 */
	@Override
    public void showLearningTasks(MicroCourseInfo microCourseInfo, List<LearningTaskInfo> datas) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnFunc = (Button) findViewById(R.id.btn_func);
        
        tvTitle.setText(microCourseInfo.getTitle());
        btnFunc.setVisibility(View.GONE);
        
        findViewById(R.id.ibtn_back).setOnClickListener(backClickListener);
        // refreshListView is assigned only here, so finishRefresh checks it for null until the
        // tasks are first shown.
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptrl_tasks);
        // Pull-up loading starts disabled; only finishRefresh(true) turns it on.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);
        
        ListView listView = (ListView) refreshListView.getRefreshableView();
        adapter = new LearningProgressAdapter(this, datas, itemClickListener);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void reloadTasks() {
		// Needs showLearningTasks to have run first, since adapter is created there.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finishRefresh(boolean hasMoreData) {
		if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            // Example: hasMoreData true gives Mode.BOTH, so a pull up reaches loadTasks; false
            // leaves only pull down, which calls reload.
            if (hasMoreData) {
            	refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
            	refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
	}

	@Override
	public void showLoadingTip(int resId) {
		showLoading(resId);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}
	
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void closeView() {
		finish();
	}

	@Override
	public void showToast(int resId) {
		ToastUtils.getInstance().show(this, resId);
	}


	/** 点击事件 **/
	private ViewRepeatClickListener backClickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The id is checked even though this listener is attached only to ibtn_back, so other
            // views can share it later without closing the screen.
            int id = v.getId();
            if (id == R.id.ibtn_back) {
            	closeView();
            }
        }
    };
    
    // 下拉刷新、上拉加载更多
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
		// Pull down asks the presenter to reload the list from the start.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			((LearningTaskPresenter) presenter).reload();
		}

		// Reachable only while the mode is BOTH, which finishRefresh sets when more data exists.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			((LearningTaskPresenter) presenter).loadTasks();
		}
	};
	
	private LearningProgressAdapter.OnRecordClickListener itemClickListener = new LearningProgressAdapter.OnRecordClickListener() {
		// position is the row index the adapter reports, passed unchanged to the presenter.
		@Override
		public void onRecordClick(int position) {
			((LearningTaskPresenter) presenter).onTaskClick(position);
		}
	};

}
