/*
 * Shows the teacher's FAQ question list in a pull-to-refresh list and serves as the FaqView that
 * FaqPresenter drives. onCreateView builds the views under the SLP theme, wires the empty view,
 * the refresh listener and the status spinner, then asks the presenter to reset with a null
 * status. Through the FaqView methods the presenter pushes rows (showFaqQuestions), load state
 * (showFaqLoadStatus) and paging state (finishRefresh). User actions go back to the presenter as
 * calls: retry, pull down, pull up, status choice, answer tap and dialog submit.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.FaqQuestionAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.FaqPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.FaqView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.widget.dialog.AnswerQuestionDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class OnlineGuideFragment extends BaseFragment implements FaqView {
    private PullToRefreshListView faqListView;
    private FaqQuestionAdapter adapter;
    private TextView emptyView;
    private String keyword = "";
    private boolean isLoading = false;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createPresenter14();
    }

    public static OnlineGuideFragment newInstance() {
        OnlineGuideFragment fragment = new OnlineGuideFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(tag, "onCreateView");
        // Inflating through a clone of the inflater bound to SLP_Theme makes the layout resolve
        // its theme attributes from that style rather than from the host activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), AppResources.style.SLP_Theme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        View view = localInflater.inflate(AppResources.layout.fragment_online_guide, container, false);
        initView(view);
        ((FaqPresenter)presenter).resetForStatus((String)null);
        return view;
    }

    private void initView(View v){
        faqListView = (PullToRefreshListView) v.findViewById(AppResources.id.lv_faq_question);
        // Starts as pull-from-start only. finishRefresh widens this to BOTH once the presenter
        // reports more data.
        faqListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = (TextView) DisplayHelper.createEmptyView(getHostActivity());
        // The empty view also displays load status, and tapping it retries from the first page.
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                ((FaqPresenter)presenter).loadFirstPage();
            }
        });
        faqListView.setEmptyView(emptyView);
        faqListView.setOnRefreshListener(refreshListener);
        Spinner spnStatus = (Spinner)v.findViewById(AppResources.id.spn_question_status);
        // The spinner shows labels from array_faq_question_status, and statusSelectedListener maps
        // the chosen index into array_faq_question_status_value, so both arrays must keep the same
        // order and length.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getHostActivity(),
                AppResources.layout.spiner_common_style, AppResources.id.tv_spn_text,
                getResources().getStringArray(AppResources.array.array_faq_question_status));
        adapter.setDropDownViewResource(AppResources.layout.item_spn_common_drop);

        spnStatus.setAdapter(adapter);
        spnStatus.setOnItemSelectedListener(statusSelectedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each call builds a new adapter over the given rows and sets it on the list, so a later
     * refreshFaq notifies this newest adapter.
     */
    @Override
    public void showFaqQuestions(List<FaqQuestionInfo> datas) {
        final ListView listView = faqListView.getRefreshableView();
        adapter = new FaqQuestionAdapter(getActivity(), datas, itemClickListener);
        listView.setAdapter(adapter);
    }

    @Override
    public void showFaqLoadStatus(ELoadDataStatus status) {
        DisplayHelper.showLoadStatus(emptyView, status);
    }

    /**
     * Expects showFaqQuestions to have run first, since adapter is only assigned there; it redraws
     * rows after the list has been changed in place.
     */
    @Override
    public void refreshFaq() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops the refresh indicator and picks the pull modes for the next gesture. With hasMoreData
     * true, both ends are enabled so pulling up can reach loadMore; otherwise only pull-down
     * refresh remains. The null check covers a call before initView has set the list.
     */
    @Override
    public void finishRefresh(boolean hasMoreData) {
        if (faqListView != null) {
            faqListView.onRefreshComplete();
            if (hasMoreData) {
                faqListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                faqListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * The loading and toast methods cast the host to BasePActivity, so this fragment has to be
     * hosted by such an activity.
     */
    @Override
    public void showLoadingTip(int resId) {
        ((BasePActivity)getActivity()).showLoading(resId);
    }

    @Override
    public void hideLoadingTip() {
        ((BasePActivity)getActivity()).hideLoadingDialog();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.getInstance().show(getActivity(), resId);
    }

    @Override
    public void showError(int errorId) {
        ToastUtils.getInstance().show(getActivity(), errorId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity) getActivity()).hideLoadingDialog();
    }

    /**
     * Forwards viewState as the argument to the activity's showLoading, the same call that
     * showLoadingTip makes with a resource id.
     */
    @Override
    public void setViewState(int viewState) {
        ((BasePActivity) getActivity()).showLoading(viewState);
    }

    public Activity getHostActivity(){
        return  getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected FaqPresenter createPresenter14() {
        return new FaqPresenter();
    }

    /**
     * Reads the value array on each selection and hands the entry at the same index to the
     * presenter; for example, index 1 sends the second entry of array_faq_question_status_value.
     */
    private AdapterView.OnItemSelectedListener statusSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            String[] statusValues = getResources().getStringArray(
                    AppResources.array.array_faq_question_status_value);
            ((FaqPresenter)presenter).switchStatus(statusValues[pos]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Passes the row index from the adapter's answer callback unchanged to the presenter, which
     * opens the question detail.
     */
    private FaqQuestionAdapter.OnAnswerClickListener itemClickListener = new FaqQuestionAdapter.OnAnswerClickListener() {
        @Override
        public void onAnswerClick(int position) {
            ((FaqPresenter)presenter).showQuestionDetail(position);
        }
    };

    /**
     * Pull-down always reloads the first page; pull-up is only reachable while finishRefresh has
     * set BOTH mode, and it asks for the next page.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            ((FaqPresenter)presenter).loadFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            ((FaqPresenter)presenter).loadMore();
        }
    };

    /**
     * The dialog's submit hands the edited question back to the presenter to post the answer;
     * closing the dialog does nothing here.
     */
    @Override
    public void showAnswerDialog(FaqQuestionInfo info, List<MicroCourseInfo> list) {
        AnswerQuestionDialog dialog = new AnswerQuestionDialog(getActivity(), info, list, new AnswerQuestionDialog.AnswerListener() {
            @Override
            public void onSubmit(FaqQuestionInfo info) {
                ((FaqPresenter)presenter).postAnswer(info);
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }
}
