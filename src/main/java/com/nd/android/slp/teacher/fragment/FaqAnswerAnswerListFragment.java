/*
 * Lists the answers to one FAQ question in a pull-to-refresh list, where the teacher can support
 * or oppose each answer, as the view of a MicroCourseQaPresenter. newInstance stores the micro
 * course and FAQ info as Serializable arguments. onCreateView wires the views first, then hands
 * the whole bundle to the presenter's init. Pull-down and empty-view taps call reloadAnswers and
 * pull-up calls loadAnswers. The presenter replies through showAnswers, showLoadStatus,
 * reloadAnswers and finishRefresh, and finishRefresh also switches pull-up paging on or off.
 * Toasts appear only while the last visibility hint was true.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.FaqAnswerAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.MicroCourseQaPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.MicroCourseQuestionView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseQuestionAnswerInfo;
import com.nd.android.slp.teacher.entity.service.RelationFaqInfo;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class FaqAnswerAnswerListFragment extends BaseFragment implements MicroCourseQuestionView {


    private PullToRefreshListView listView;
    private TextView emptyView;
    private FaqAnswerAdapter adapter;

    /**
     * Pull-down calls the presenter's reloadAnswers and pull-up calls its loadAnswers. Pull-up can
     * fire only while finishRefresh has set Mode.BOTH.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener =
            new PullToRefreshBase.OnRefreshListener2() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    ((MicroCourseQaPresenter) presenter).reloadAnswers();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    ((MicroCourseQaPresenter) presenter).loadAnswers();
                }

            };
    /**
     * Both vote callbacks ignore the answerInfo the adapter supplies and forward only the row
     * position to the presenter.
     */
    private FaqAnswerAdapter.AnswerEventListener supportListener =
            new FaqAnswerAdapter.AnswerEventListener() {
                @Override
                public void onSupport(int position, MicroCourseQuestionAnswerInfo answerInfo) {
                    LogUtils.debug(tag, "onSupportClick position=" + position);
                    ((MicroCourseQaPresenter) presenter).supportAnswer(position);
                }

                @Override
                public void onOppose(int position, MicroCourseQuestionAnswerInfo answerInfo) {
                    LogUtils.debug(tag, "onOpposeClick position=" + position);
                    ((MicroCourseQaPresenter) presenter).opposeAnswer(position);
                }
            };

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建
     */
    public static FaqAnswerAnswerListFragment newInstance(MicroCourseDetailInfo microCourseInfo,
                                                          RelationFaqInfo relationFaqInfo) {
        FaqAnswerAnswerListFragment fragment = new FaqAnswerAnswerListFragment();
        // Arguments set before the fragment is attached are kept by the framework across
        // recreation, so init receives the same two objects again after a restore.
        Bundle args = new Bundle();
        args.putSerializable("micro_course_detail_info", microCourseInfo);
        args.putSerializable("relation_faq_info", relationFaqInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The themed inflater makes the layout use SLP_Theme whatever the host activity's theme
        // is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SLP_Theme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_faq_answer_list, container, false);

        // init runs after initViews so that listView and emptyView exist for any presenter
        // callback.
        initViews(view);

        ((MicroCourseQaPresenter) presenter).init(getArguments());

        return view;
    }

    /**
     * 此方法需要在 view 初始化完成后运行
     *
     * @param v view
     */
    protected void initViews(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.lv_answer);
        // Starts with pull-down only. Pull-up paging is turned on by finishRefresh(true).
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        // The empty view is built in code and given to the list. showLoadStatus writes the load
        // state into it, and tapping it starts a reload.
        emptyView = (TextView) DisplayHelper.createEmptyView(getHostActivity());
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                ((MicroCourseQaPresenter) presenter).reloadAnswers();
            }
        });
        listView.setEmptyView(emptyView);
    }

    /**
     * Set from the pager hint. If setUserVisibleHint is never called, this stays false and
     * showToast shows nothing.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the hint so showToast can check it later.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected MicroCourseQaPresenter newPresenter() {
        return new MicroCourseQaPresenter();
    }

    @Override
    public void showAnswers(List<MicroCourseQuestionAnswerInfo> datas) {
        // Replaces the adapter on every call. reloadAnswers only redraws the adapter in place, so
        // it depends on showAnswers having run first.
        ListView lv = listView.getRefreshableView();
        adapter = new FaqAnswerAdapter(datas, supportListener);
        lv.setAdapter(adapter);
    }

    @Override
    public void showLoadStatus(ELoadDataStatus status) {
        DisplayHelper.showLoadStatus(emptyView, status);
    }

    @Override
    public void reloadAnswers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh(boolean hasMoreData) {
        // The null check covers calls that arrive before initViews has found the list. The spinner
        // is stopped first, then the mode is chosen: true allows pull-up for the next page, and
        // false keeps pull-down only.
        if (listView != null) {
            listView.onRefreshComplete();
            if (hasMoreData) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
        getActivity().finish();
    }

    @Override
    public void showToast(int stringId) {
        // Drops the toast when the page was last reported hidden, including the case where no hint
        // has ever been set.
        if (isVisibleToUser) {
            ToastUtils.getInstance().show(getActivity(), stringId);
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
