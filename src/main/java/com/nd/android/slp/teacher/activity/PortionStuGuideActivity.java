/*
 * Lists the submitted student papers for one exam paper with a marked/submitted count, and passes
 * a tapped row to StuMarkListPresenter. The presenter is initialised from the launching intent in
 * onCreate and again in onResume once a commit_mark or complete_mark event has been received.
 * showStuPaper wires the title bar and list, binds an adapter over the presenter's list, and
 * registers the event receiver. onDestroy unregisters it.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.slp.teacher.adapter.StuMarkAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.RepeatClickListener;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.presenter.StuMarkListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.StuMarkView;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class PortionStuGuideActivity extends BasePActivity implements StuMarkView {

	private PullToRefreshListView listView;
	private StuMarkAdapter adapter;
	private TextView tvMarkedNum;
	/**
	 * Set by eventReceiver and checked in onResume to reload the list after marking elsewhere.
	 */
	private boolean needRefresh = false;

	/**
	 * Pulling is disabled in showStuPaper, so both callbacks are empty.
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		}
	};

	/**
	 * The presenter gets position - 1, so the first student row is expected at list position 1.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			((StuMarkListPresenter) presenter).onItemClick(position - 1);
		}
	};

	private RepeatClickListener backClickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			int id = v.getId();
			if (id == R.id.ibtn_back) {
				finish();
			}
		}
	};
	
	private EventReceiver<Object> eventReceiver  = new EventReceiver<Object>() {

		@Override
		public void onEvent(String event, Object data) {
			// Both events have the same effect: reload on the next resume.
			if ("commit_mark".equals(event)) {
				needRefresh = true;
			} else if ("complete_mark".equals(event)) {
				needRefresh = true;
			}
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return createGuidePresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portion_mark_guide);
		((StuMarkListPresenter) presenter).init(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 重新刷新数据
		if (needRefresh) {
			((StuMarkListPresenter) presenter).init(getIntent());
		}
	}

	protected StuMarkListPresenter createGuidePresenter() {
		return new StuMarkListPresenter();
	}

	@Override
	public void showStuPaper(PaperInfo paperInfo) {
		// 注册接收提交批改消息的广播
		EventBus.registerReceiver(eventReceiver, "commit_mark");
		EventBus.registerReceiver(eventReceiver, "complete_mark");
		// The receiver is registered only once the paper is shown, so events before that set
		// nothing; onDestroy unregisters it.
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnFunc = (Button) findViewById(R.id.btn_func);
		tvTitle.setText(paperInfo.getTitle());
		btnFunc.setVisibility(View.INVISIBLE);
		findViewById(R.id.ibtn_back).setOnClickListener(backClickListener);
		tvMarkedNum = (TextView) findViewById(R.id.tv_marked_num);
		listView = (PullToRefreshListView) findViewById(R.id.lv_stu_marks);
		// The initial counts come from the paper info; showStuMarks later replaces them with a
		// recount of the list.
		tvMarkedNum.setText(getString(R.string.str_splice_marked_num, paperInfo.getMark_count(), paperInfo.getSubmit_count()));
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(refreshListener);

		ListView refreshableView = (ListView) listView.getRefreshableView();
		// The adapter is given the presenter's list once; showStuMarks and refreshStuMarks only
		// call notifyDataSetChanged and pass no new list.
		adapter = new StuMarkAdapter(getViewContextForStu(), ((StuMarkListPresenter) presenter).getStuMarkInfos());
		refreshableView.setAdapter(adapter);
		refreshableView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void showStuMarks(List<StuMarkInfo> markInfos) {
		adapter.notifyDataSetChanged();
		// 根据批改状态重新统计已阅人数
		int markCount = 0 ;
		// Every listed paper counts as submitted, and only status "marked" counts as marked.
		// Example: statuses marked, null, marked show 2 of 3.
		int submitCount = markInfos.size() ;
		for(StuMarkInfo markInfo : markInfos) {
			String status = markInfo.getStatus() ;
			if(!TextUtils.isEmpty(status) && status.equals("marked")) {
				markCount ++ ;
			}
		}
		tvMarkedNum.setText(getString(R.string.str_splice_marked_num, markCount, submitCount));
	}

	@Override
	public void refreshStuMarks() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public Context getViewContextForStu() {
		return this;
	}

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showToast(int resId) {
		ToastUtils.getInstance().show(this, resId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册广播
		EventBus.unregisterReceiver(eventReceiver);
	}
}
