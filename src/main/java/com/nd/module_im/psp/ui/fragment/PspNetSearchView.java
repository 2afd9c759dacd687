/*
 * Shows public-account search results and recommendations in one view, using a
 * PspNetSearchPresenter that fetches pages of 20 and calls back through PspSearchView. search
 * enters keyword mode and showEmpty enters recommendation mode; each resets the paging offset and
 * requests the first page. Scrolling to the last item while idle requests the next page in the
 * current mode. showSearchResult and showRecommendList merge each page into the shared results
 * list through appendResults, which advances offset or marks the end. Responses that no longer
 * match the mode, keyword or searching flag are dropped, and release lets the presenter go.
 */
package com.nd.module_im.psp.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.common.widget.ChatDividerDecoration;
import com.nd.module_im.psp.ui.adapter.SearchResultAdapter;
import com.nd.module_im.psp.ui.view.PspSearchView;
import com.nd.module_im.psp.ui.presenter.OfficialAccountPresenter;
import com.nd.module_im.psp.ui.presenter.impl.PspNetSearchPresenter;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.core.utils.NetworkUtils;

/**
 * 用来显示公众号的搜索列表
 */
public class PspNetSearchView extends LinearLayout implements PspSearchView {

    /** 控件中的内容区域 */
    private LinearLayout contentLayout;
    /** 控件中用来显示的结果列表 */
    private RecyclerView resultList;
    /**
     * Shared by both modes; the current mode is passed to it with each data set.
     */
    private SearchResultAdapter adapter;
    /** 控件用来显示"无结果"提示的控件 */
    private TextView noResultView;
    private ProgressBar progressBar;
    /**
     * Heading above the recommendation list; it is visible in mode 0 and hidden by search.
     */
    private TextView recommendView;
    /**控件所要显示的搜索结果数据*/
    private List<OfficialAccountDetail> results;

    private Context context;
    /** 控件用来发起搜索的参数 */
    private String keyword;
    /**
     * Mode 0 is the recommendation page and mode 1 is keyword search. searching is set by search
     * or a load-more request and cleared by cancelSearch or once a search result is shown. Search
     * results that arrive
     * while it is false are ignored.
     */
    private boolean searching = false;
    /**
     * Set when a page is shorter than 20 or has no more data. This stops load-more requests until
     * search or showEmpty clears it.
     */
    private boolean noMoreData = false;
    /** 控件用来表示当前已加载的偏移量 */
    private int offset = 0;
    /** 控件用来表示当前的显示模式*/
    private int mode = 0;

    private OfficialAccountPresenter presenter;

    public PspNetSearchView(Context context) {
        super(context);
        init(context);
    }

    public PspNetSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context pContext) {
        context = pContext;
        LayoutInflater inflater = ThemeContextHelper.createThemedInflater(pContext, ResourceIds.StyleRes.im_chat_IMModuleTheme);
        View view = inflater.inflate(ResourceIds.LayoutRes2.im_psp_pspinfo_page, this);
        contentLayout = (LinearLayout)view.findViewById(ResourceIds.IdRes2.ll_psp_content);
        noResultView = (TextView)view.findViewById(ResourceIds.IdRes2.tvNoResult);
        adapter = new SearchResultAdapter(pContext);
        resultList = (RecyclerView) view.findViewById(ResourceIds.IdRes2.psp_search_result_list_view);
        LinearLayoutManager layout = new LinearLayoutManager(getContext(),  RecyclerView.VERTICAL, false);
        resultList.setLayoutManager(layout);
        int fontStyle = FontStyleHelper.getFontStyle();
        int sizeByLevel = FontStyleHelper.getFontSizePixel(pContext, fontStyle, ResourceIds.StyleableRes.FontSize_avatar_size);
        // The divider decoration gets the avatar size for the user's font level, converted to dip,
        // plus 20.
        resultList.addItemDecoration(new ChatDividerDecoration(getResources(), 0, DisplayUtils.pxToDip(pContext, sizeByLevel) + 20));
        resultList.setAdapter(adapter);
        progressBar = (ProgressBar)view.findViewById(ResourceIds.IdRes2.pb);
        recommendView = (TextView)view.findViewById(ResourceIds.IdRes2.tv_psp_recommend_view_recommend);

        progressBar.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);

        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        // Hides the soft keyboard as soon as the user starts dragging the list.
                        ChatLaunchUtils.hideSoftKeyboard(recyclerView.getContext());
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_IDLE : {
                        // 判断是否已经加载完，优先判断是否有数据、或者最后一页
                        if ((adapter == null) || (adapter.getItemCount() == 0) || (noMoreData)) {
                            return;
                        }
                        // load more
                        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        // Loads more only when the last adapter item is visible; e.g. with 20
                        // items, last visible position 19 gives 19 + 1 == 20, so the page at
                        // offset 20 is requested.
                        if (lastPosition + 1 == adapter.getItemCount()) {
                            if (mode == 0) {
                                loadRecommend(true);
                            } else if (mode == 1) {
                                // Search mode sets searching again, otherwise showSearchResult
                                // would discard the next page.
                                searching = true;
                                loadPage(keyword, true);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        presenter = new PspNetSearchPresenter(this);

    }

    /**
     * 搜索一个关键字
     * @param key
     */
    public void search(String key) {
        // An empty key is ignored, leaving the current page and flags unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searching = true;
        keyword = key;
        noMoreData = false;
        offset = 0;
        mode = 1;
        // Inside the content area only the progress bar shows until the first page arrives.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        loadPage(keyword, false);
    }

    /**
     * 展示一个空白查询页面
     */
    public void showEmpty() {
        // Does not touch searching; SearchPspActivity clears it with cancelSearch right after
        // calling this.
        noMoreData = false;
        offset = 0;
        mode = 0;
        // The no-record prompt stays visible until recommendations replace it.
        noResultView.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_no_record_title));
        loadRecommend(false);
    }

    /**
     * 加载一页数据
     * @param pKey 搜索关键字
     * @param append 是否是加载更多
     */
    private void loadPage(String pKey, boolean append) {
        if (TextUtils.isEmpty(pKey)) {
            return;
        }
        // A fresh search starts at offset 0; load more reuses the offset that appendResults
        // advanced.
        if (!append) {
            offset = 0;
        }

        // The page size of 20 must match the threshold in appendResults, which treats a shorter
        // page as the last one.
        presenter.searchPage(pKey, offset, 20, append);
    }

    /**
     * 加载一页推荐数据
     * @param append 是否是加载更多
     */
    private void loadRecommend(boolean append) {
        if (!append) {
            offset = 0;
        }

        // Uses the same page size of 20 as searches, so the same end-of-data rule applies.
        presenter.loadRecommendPage(offset, 20, append);
    }

    @Override
    public void showSearchResult(String key, ResultGetPspInfoList pResult, boolean append) {
        // Network state is checked first: when offline, the prompt shows the no-result text for
        // the current keyword and the content area hides.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_search_no_result, keyword));
            contentLayout.setVisibility(View.GONE);
            return;
        }

        // Drops responses for another keyword, compared without case; e.g. results for "ab"
        // arriving after the user typed "abc" are ignored.
        if (!keyword.equalsIgnoreCase(key)) {
            return;
        }
        // The progress bar hides for any response to the current keyword, even one then dropped
        // because searching was cleared.
        progressBar.setVisibility(View.GONE);
        if (!searching) {
            return;
        }
        if (pResult == null || pResult.getItems() == null) {
            noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_search_no_result, keyword));
            noResultView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            List<OfficialAccountDetail> commentList = pResult.getItems();
            // Search pages always count as having more, so only a page shorter than 20 ends
            // paging.
            appendResults(append, commentList, true);
            if (results.size() > 0) {
                noResultView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            } else {
                noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_search_no_result, keyword));
                noResultView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
        // Cleared after each shown page, so later results are ignored until search or load more
        // sets the flag again.
        searching = false;
    }

    @Override
    public void showRecommendList(ResultGetRecommendPspList list, boolean append) {
        // Recommendations that arrive after keyword mode began are discarded.
        if (mode != 0) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_no_record_title));
            contentLayout.setVisibility(View.GONE);
            return;
        }

        // Recommendations apply only while the recommendation page is showing.
        if (list == null || list.getItems() == null) {
            noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_no_record_title));
            noResultView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            List<OfficialAccountDetail> commentList = list.getItems();
            // Paging ends on a short page or when the server reports hasMore other than 1.
            appendResults(append, commentList, list.getHasMore() == 1);
            if (results.size() > 0) {
                noResultView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                noResultView.setText(context.getApplicationContext().getString(ResourceIds.StringRes2.im_psp_no_record_title));
                noResultView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAccount(final OfficialAccountDetail account) {
        if (account != null) {
            // The update is posted to the hosting activity's UI thread, and follow-state changes
            // are applied only in recommendation mode.
            ThemeContextHelper.getActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mode == 0) {
                        adapter.updateFollowState (account);
                    }
                }
            });
        }
    }


    private void appendResults(boolean append, List<OfficialAccountDetail> commentList, boolean hasMore) {
        // Offset advances only on a full page with more to come; e.g. 20 items with hasMore add 20
        // to offset, while 15 items, or hasMore false, set noMoreData and leave offset unchanged.
        if ((commentList.size() >= 20) && (hasMore)) {
            offset += commentList.size();
        } else {
            noMoreData = true;
        }
        // The list is created on first use and cleared for a non-append page; the same instance is
        // passed to the adapter each time.
        if (results == null) {
            results = new ArrayList<OfficialAccountDetail>();
        } else if(!append) {
            results.clear();
        }
        results.addAll(commentList);
        adapter.setData(results, mode);
        adapter.notifyDataSetChanged();
    }

    /**
     * 释放掉当前控件相关资源
     */
    public void release() {
        // Releases only the presenter; the view's own state is left as it is.
        if (presenter != null) {
            presenter.release();
        }
    }

    public void cancelSearch() {
        // After this, pending search results are dropped by showSearchResult; recommendation
        // responses are not affected.
        searching = false;
    }
}
