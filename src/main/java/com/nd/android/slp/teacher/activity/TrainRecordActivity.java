/*
 * Shows a pull-to-refresh list of training records whose data comes from TrainingRecordPresenter,
 * with this activity acting as the presenter's view. Pulling down asks the presenter to reload,
 * and pulling up asks it for the next page. The presenter answers through showTrainingRecords,
 * refreshRecords and finishRefresh. finishRefresh turns pull-up on or off depending on whether
 * more pages exist, so a page load can only start while the presenter reports more data.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.TrainingRecordAdapter;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;
import com.nd.android.slp.teacher.presenter.TrainingRecordPresenter;
import com.nd.android.slp.teacher.presenter.view.TrainingRecordView;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

/**
 * <p>Title:训练记录 </p>
 */
public class TrainRecordActivity extends BasePActivity<TrainingRecordView, TrainingRecordPresenter> implements TrainingRecordView {

    private PullToRefreshListView refreshListView;
    private TrainingRecordAdapter trainRecordAdapter;


    /**
     * onPullUpToRefresh can only fire while the list mode is BOTH, which finishRefresh sets only
     * when hasMoreData is true.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            presenter.reload();
        }

        @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            presenter.loadPage();
        }
    };

    private ViewRepeatClickListener backClickListener = new ViewRepeatClickListener() {
        @Override public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.ibtn_back) {
                goBack();
            }
        }
    };

    /**
     * The presenter receives the launching intent only after setContentView, so any view lookups
     * it triggers find the inflated layout.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_record);

        presenter.init(getIntent());
    }

    @Override protected TrainingRecordPresenter createPresenter() {
        return new TrainingRecordPresenter();
    }

    @Override public void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.str_train_record);

        Button menuButton = (Button) findViewById(R.id.btn_func);
        menuButton.setVisibility(View.INVISIBLE);

        findViewById(R.id.ibtn_back).setOnClickListener(backClickListener);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_train_record);
        // Starts with refresh from the start only; finishRefresh switches to BOTH while the
        // presenter reports more data.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The empty view is built in code and handed to the list, which shows it whenever the
        // adapter has no items.
        TextView emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.str_prompt_no_data);
        refreshListView.setEmptyView(emptyView);

        refreshListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Each call builds a new adapter and replaces the previous one, so the list always shows
     * exactly the list object passed in.
     */
    @Override public void showTrainingRecords(List<TrainingRecordInfo> datas) {
        ListView listView = refreshListView.getRefreshableView();
        trainRecordAdapter = new TrainingRecordAdapter(this, datas);
        listView.setAdapter(trainRecordAdapter);
    }

    @Override public void showToast(int resId) {
        ToastUtils.getInstance().show(TrainRecordActivity.this, resId);
    }

    /**
     * trainRecordAdapter is set only by showTrainingRecords, so this must follow at least one
     * showTrainingRecords call or it fails on null.
     */
    @Override public void refreshRecords() {
        trainRecordAdapter.notifyDataSetChanged();
    }

    /**
     * The null check covers calls that arrive before initViews has assigned refreshListView.
     */
    @Override public void finishRefresh(boolean hasMoreData) {
        if (refreshListView != null) {
            // The refresh is completed before the mode changes; for example, with hasMoreData
            // false the pull-up gesture is removed, and the presenter's loadPage cannot be
            // triggered again until a later result sets BOTH.
            refreshListView.onRefreshComplete();
            if (hasMoreData) {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override public void hideLoadingTip() {
        hideLoadingDialog();
    }

    /**
     * Returns the activity itself; initViews uses it to build the empty-list TextView.
     */
    public Context getContext() {
        return this;
    }

    public void goBack() {
        finish();
    }
}
