/*
 * Lists exam papers waiting to be marked for one exam type, in pages of 20 with optional keyword
 * search, and serves as the MarkListView for MarkListPresenter. Every request goes through
 * loadPage, which sends the exam type, the page size, loadedCount as the offset, and listKeyword;
 * reloadFirstPage zeroes the offset and fixes the keyword first. Results return in showMarkList,
 * which replaces the rows when the offset was zero and appends them otherwise. A "complete_mark"
 * event on the EventBus only sets needRefresh, and the next onResume reloads the first page.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.PaperMarkAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.MarkListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.MarkListView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.net.response.MarkListResponse;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class PaperMarkFragment extends BaseExamFragment implements MarkListView {
    private PullToRefreshListView refreshListView;
    private PaperMarkAdapter adapter;

    private List<PaperInfo> paperList;
    private TextView emptyView;

    /**
     * Read from the "exam_type" argument in onCreateView, before the first request goes out.
     */
    private String examType = "";
    private int pageSize = 20;
    /**
     * Counts the rows received since the last reloadFirstPage. It is both the offset of the next
     * request and, when zero, the sign that a response replaces the list; for example, after two
     * pages of 20, the next loadPage asks from offset 40.
     */
    private int loadedCount = 0;
    /**
     * Follows the search box text through onSearchChanged, but only reaches a request when
     * reloadFirstPage copies it into listKeyword. This way pull-up pages keep the keyword of the
     * rows shown, even if the box text has changed since.
     */
    private String searchKeyword = "";
    /**
     * Keyword of the rows currently shown, taken from searchKeyword when the first page is loaded.
     */
    private String listKeyword = "";

    /**
     * Set by markEventReceiver and consumed in onResume, so the reload waits until the fragment is
     * resumed.
     */
    private boolean needRefresh = false;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createPresenter15();
    }

    public static PaperMarkFragment newInstance(String examType) {
        PaperMarkFragment fragment = new PaperMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam_type", examType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.fragment_term, container, false);
        initView(view);
        // examType must be read before reloadFirstPage, because loadPage sends it with every
        // request.
        examType = getArguments().getString("exam_type");
        reloadFirstPage();

        return view;
    }

    protected void initView(View v) {
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view does.
        EventBus.registerReceiver(markEventReceiver, "complete_mark");
        paperList = new ArrayList<PaperInfo>();
        refreshListView = (PullToRefreshListView) v.findViewById(AppResources.id.lv_term);
        refreshListView.setVisibility(View.VISIBLE);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = (TextView) DisplayHelper.createEmptyView(getActivityForList());
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Retrying from the empty view reissues the request at the current offset and
                // keyword instead of resetting them.
                loadPage();
            }
        });
        refreshListView.setEmptyView(emptyView);
        refreshListView.setOnRefreshListener(refreshListener);

        final ListView listView = refreshListView.getRefreshableView();
        adapter = new PaperMarkAdapter(getActivity(), paperList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregisterReceiver(markEventReceiver);
    }

    protected MarkListPresenter createPresenter15() {
        return new MarkListPresenter();
    }

    @Override
    public void showMarkLoadStatus(ELoadDataStatus status) {
        DisplayHelper.showLoadStatus(emptyView, status);
    }

    @Override
    public void showMarkList(MarkListResponse markListResponse) {
        hideLoading();
        refreshListView.onRefreshComplete();
        PullToRefreshBase.Mode oldMode = PullToRefreshBase.Mode.BOTH;
        PullToRefreshBase.Mode newMode = null;
        // A zero offset means this response answers a first-page request, so the old rows are
        // dropped before the new ones are added.
        if (loadedCount == 0) {
            paperList.clear();
        }

        if (markListResponse != null && markListResponse.getItems() != null && markListResponse.getItems().size() > 0) {
            int newCount = markListResponse.getItems().size();
            loadedCount += newCount;
            // A full page means more may follow. With pageSize 20, receiving 20 items enables
            // pull-up, while receiving 7 leaves only pull-down.
            newMode = (newCount >= pageSize) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START;
            paperList.addAll(markListResponse.getItems());
        } else {
            newMode = PullToRefreshBase.Mode.PULL_FROM_START;
            if (loadedCount == 0) {
                ToastUtils.getInstance().show(getActivity(), AppResources.string.str_no_data);
            } else {
                ToastUtils.getInstance().show(getActivity(), AppResources.string.str_no_more_data);
            }
        }
        // Whenever no rows remain after this response, the empty view switches to the no-data
        // status.
        if (CollectionUtils.isEmpty(paperList)) {
            showMarkLoadStatus(ELoadDataStatus.status_nodata);
        }

        refreshListView.setMode(newMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps any rows already shown and only marks the empty view as failed, which is visible when
     * the list is empty.
     */
    @Override
    public void showMarkLoadFailed(int httpCode, String errorCode, String errorMsg) {
        LogUtils.debug(tag, "httpCode=" + httpCode + "errorCode=" + errorCode + "errorMsg=" + errorMsg);
        hideLoading();
        refreshListView.onRefreshComplete();
        showMarkLoadStatus(ELoadDataStatus.status_failed);
    }

    public void showLoading(int resId) {
        ((BasePActivity) getActivity()).showLoading(resId);
    }

    public void hideLoading() {
        ((BasePActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public Activity getActivityForList() {
        return getActivity();
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            reloadFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadPage();
        }
    };

    /**
     * Papers with no submissions are not opened; a toast explains why instead.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the pull-to-refresh header
            PaperInfo paperInfo = paperList.get(position - 1);
            if (paperInfo.getSubmit_count() > 0) {
                ((MarkListPresenter) presenter).openPaper(paperInfo);
            } else {
                ToastUtils.getInstance().show(getActivity(), AppResources.string.str_zero_submit_count);
            }
        }
    };

    private EventReceiver<Object> markEventReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String eventId, Object eventArgs) {
            if ("complete_mark".equals(eventId)) {
                needRefresh = true;
            }
        }
    };

    /**
     * Reloads once per completed marking event, then clears the flag so later resumes do not
     * reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            reloadFirstPage();
            needRefresh = false;
        }
    }


    @Override
    public boolean onSearch(String keyword) {
        if (keyword == null) {
            LogUtils.error(tag, "not excute search , because keyword is null");
            return false;
        }
        searchKeyword = keyword;
        showLoading(AppResources.string.str_search_ing);
        reloadFirstPage();
        return true;
    }

    @Override
    public void onSearchCancel() {
        searchKeyword = "";
        reloadFirstPage();
    }

    /**
     * Only records the text; nothing is fetched until onSearch or another reload.
     */
    @Override
    public void onSearchChanged(String newContent) {
        LogUtils.debug(tag, "searchContentChange newContent=" + newContent);
        searchKeyword = newContent;
    }

    /**
     * The offset and keyword must be reset before loadPage reads them.
     */
    private void reloadFirstPage() {
        loadedCount = 0;
        listKeyword = searchKeyword;
        loadPage();
    }

    private void loadPage() {
        ((MarkListPresenter) presenter).searchMarkList(examType, pageSize, loadedCount, listKeyword);
    }
}
