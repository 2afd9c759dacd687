/*
 * Shows micro courses in a pull-to-refresh grid filtered by a status spinner, as the view of a
 * MicroCourseListPresenter. onCreateView wires the views, then calls init. The presenter fills the
 * spinner through showCodeTitles and the grid through showCourses, and it reports the paging state
 * through finishRefresh. A global layout listener tracks the grid height in gridHeight. That
 * height goes to each new adapter, and to the current adapter whenever it changes, so card sizing
 * follows the grid. Spinner selections, item taps and card buttons all reach the presenter as
 * positions.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshGridView;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.MicroCourseAdapter;
import com.nd.android.slp.teacher.adapter.SpinnerCommonAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.MicroCourseListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.MicroCourseListView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class MicroCourseFragment extends BaseFragment implements MicroCourseListView {

    private PullToRefreshGridView courseGrid;
    private TextView emptyView;
    private Spinner statusSpinner;
    private MicroCourseAdapter adapter;
    /**
     * Last measured grid height in pixels. It is 0 until the first layout pass, and each adapter
     * built in showCourses receives its current value.
     */
    private int gridHeight = 0;
    /**
     * Kept so onDestroyView can remove this exact listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener gridLayoutListener;

    /**
     * Pull-down calls reloadCourses and pull-up calls loadMore. Pull-up is possible only while
     * finishRefresh has set Mode.BOTH.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener =
            new PullToRefreshBase.OnRefreshListener2() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    ((MicroCourseListPresenter) presenter).reloadCourses();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    ((MicroCourseListPresenter) presenter).loadMore();
                }

            };

    /**
     * Set on the inner GridView in showCourses, not in initViews, so taps are handled only once
     * courses have been shown.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.debug(tag, "onItemClick position=" + position);
                    ((MicroCourseListPresenter) presenter).onCourseClick(position);
                }
            };
    /**
     * Card actions map to presenter calls with different names: preview goes to onPlayClick,
     * classroom Q&A to onQuestionsClick, and learning progress to onLearningProgressClick.
     */
    private MicroCourseAdapter.OnMicroCourseClickListener courseActionListener =
            new MicroCourseAdapter.OnMicroCourseClickListener() {
                @Override
                public void onPreviewClick(int position) {
                    LogUtils.debug(tag, "onClickPreview position=" + position);
                    ((MicroCourseListPresenter) presenter).onPlayClick(position);
                }

                @Override
                public void onClassroomQaClick(int position) {
                    LogUtils.debug(tag, "onClickClassroomFaq position=" + position);
                    ((MicroCourseListPresenter) presenter).onQuestionsClick(position);
                }

                @Override
                public void onLearningProgressClick(int position) {
                    LogUtils.debug(tag, "onClickLearningProgress position=" + position);
                    ((MicroCourseListPresenter) presenter).onLearningProgressClick(position);
                }
            };
    /**
     * A Spinner also reports its initial selection after an adapter is set, so onStatusTagClick
     * can receive a position without user input.
     */
    private AdapterView.OnItemSelectedListener statusSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    LogUtils.error(tag, "StatusSelected position=" + pos);
                    ((MicroCourseListPresenter) presenter).onStatusTagClick(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建
     */
    public static MicroCourseFragment newInstance() {
        MicroCourseFragment fragment = new MicroCourseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The themed inflater applies SLP_Theme to this layout whatever the host activity's theme
        // is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SLP_Theme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_micro_course_resource, container, false);

        // init runs after initViews so the grid, spinner and empty view exist for any presenter
        // callback.
        initViews(view);

        ((MicroCourseListPresenter) presenter).init();

        return view;
    }

    /**
     * 此方法需要在 view 初始化完成后运行
     *
     * @param v view
     */
    protected void initViews(View v) {
        courseGrid = (PullToRefreshGridView) v.findViewById(R.id.gv_micro_course);
        // Pull-down only until finishRefresh(true) turns on pull-up paging.
        courseGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        courseGrid.setOnRefreshListener(refreshListener);
        // Runs on every layout pass until onDestroyView removes it. The comparison sends a height to the
        // adapter only when it changes. For example, it sends 0 to 1200 on the first layout, then
        // nothing more until a resize.
        courseGrid.getViewTreeObserver().addOnGlobalLayoutListener(gridLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = courseGrid.getHeight();
                LogUtils.error(tag, "onGlobalLayout gv.height=" + height);
                if (gridHeight != height) {
                    gridHeight = height;
                    // The adapter is null before the first showCourses. That adapter then gets the
                    // stored height through its constructor instead.
                    if (adapter != null) {
                        adapter.refreshHeight(gridHeight);
                    }
                }
            }
        });
        // A tap on the empty view reloads from the start, the same as a pull-down.
        emptyView = (TextView) DisplayHelper.createEmptyView(getHostActivity());
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                ((MicroCourseListPresenter) presenter).reloadCourses();
            }
        });
        courseGrid.setEmptyView(emptyView);
        statusSpinner = (Spinner) v.findViewById(R.id.spn_res_status);
        statusSpinner.setOnItemSelectedListener(statusSelectedListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener before the views are torn down, so it does not keep firing or
        // holding the destroyed grid. removeGlobalOnLayoutListener is the older name for
        // removeOnGlobalLayoutListener.
        courseGrid.getViewTreeObserver().removeGlobalOnLayoutListener(gridLayoutListener);
        super.onDestroyView();
    }

    protected MicroCourseListPresenter newPresenter() {
        return new MicroCourseListPresenter();
    }

    @Override
    public void showLoadStatus(ELoadDataStatus status) {
        DisplayHelper.showLoadStatus(emptyView, status);
    }

    @Override
    public void showCourses(List<MicroCourseInfo> datas) {
        // Each call builds a new adapter with the current gridHeight and sets the item click
        // listener on the inner GridView again.
        GridView gv = courseGrid.getRefreshableView();
        adapter = new MicroCourseAdapter(getActivity(), datas, courseActionListener, gridHeight);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showCodeTitles(List<CodeTitleInfo> statusInfos) {
        // Setting a new adapter resets the spinner, which leads to the initial-selection callback
        // described at statusSelectedListener.
        statusSpinner.setAdapter(new SpinnerCommonAdapter(getHostActivity(), statusInfos));
    }

    @Override
    public void refreshCourses() {
        // Only redraws the adapter built by showCourses, so the list it holds must be the one the
        // presenter changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh(boolean hasMoreData) {
        // The null check covers calls that arrive before initViews. For example,
        // finishRefresh(true) after a full page allows pull-up, and finishRefresh(false) goes back
        // to pull-down only.
        if (courseGrid != null) {
            courseGrid.onRefreshComplete();
            if (hasMoreData) {
                courseGrid.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                courseGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void showLoadingTip(int stringId) {
        ((BasePActivity) getActivity()).showLoading(stringId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void closeView() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.getInstance().show(getActivity(), stringId);
    }

    public Activity getHostActivity() {
        return getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }
}
