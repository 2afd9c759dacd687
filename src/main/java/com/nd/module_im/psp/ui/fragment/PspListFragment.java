/*
 * Lists all public accounts under pinned section headers and opens a chat with the account the
 * user taps. onCreateView builds the views, creates a PspListPresenterImpl and asks it to load
 * accounts. The presenter answers through the PspListView callbacks showAccounts and
 * onNotInitialized, which switch between the list and the empty prompt. The hosting activity must
 * implement FriendsNewFragment.RefreshHost, which decides whether pull-to-refresh is enabled and
 * handles the refresh. bindSearch can be called only after onCreateView, since it uses the swipe
 * layout found there.
 */
package com.nd.module_im.psp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.adapter.PspListAdapter;
import com.nd.module_im.psp.ui.view.PspListView;
import com.nd.module_im.psp.ui.presenter.PspListPresenter;
import com.nd.module_im.psp.ui.presenter.impl.PspListPresenterImpl;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

/**
 * 公众号列表
 */
@SuppressLint("ValidFragment")
public class PspListFragment extends Fragment implements AdapterView.OnItemClickListener, PspListView {

    private PinnedHeaderListView listView;
    private PspListAdapter adapter;
    private LinearLayout emptyView;
    private TextView emptyText;
    private View rootView;
    private ProgressDialog progressDialog;
    private PspListPresenter presenter;
    /**
     * Set in onAttach and read in initViews, so attach must come before view creation, as the
     * fragment lifecycle orders them.
     */
    private FriendsNewFragment.RefreshHost host;
    private SwipeSearchLayout swipeLayout;
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public static PspListFragment newInstance()
    {
        return new PspListFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Any other host fails at attach time with IllegalArgumentException, before initViews
        // would need it.
        if (activity instanceof FriendsNewFragment.RefreshHost) {
            host = (FriendsNewFragment.RefreshHost)activity;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(ResourceIds.LayoutRes2.im_psp_gridlist_new, container, false);

        // Views are bound before the presenter is created, because the load started below reports
        // back through showAccounts and onNotInitialized.
        initViews();

        initListeners();

        // A recreated view gets a fresh presenter. The previous one is released first, so it stops
        // reporting to views that are gone.
        if (presenter != null) {
            presenter.release();
        }
        presenter = new PspListPresenterImpl(this, getActivity());
        // The empty prompt stays visible until the first result reaches showAccounts.
        emptyView.setVisibility(View.VISIBLE);
        // Starts the load for every account type; the answer comes back through showAccounts or
        // onNotInitialized.
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    private void initViews() {
        emptyView = (LinearLayout) rootView.findViewById(ResourceIds.IdRes2.psp_prompt_lv);
        emptyText = (TextView) rootView.findViewById(ResourceIds.IdRes2.psp_prompt_tv);
        listView = (PinnedHeaderListView)rootView.findViewById(ResourceIds.IdRes2.elv_psp_group_list);
        adapter = new PspListAdapter(getActivity());
        adapter.setPinnedHeaderTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(getResources().getColor(ResourceIds.ColorResources.common_window_background));

        // The pinned header is inflated through a themed inflater using the IM module style, not
        // through the host's own inflater.
        LayoutInflater themedInflater = ThemeContextHelper.createThemedInflater(getActivity(),
                ResourceIds.StyleRes.im_chat_IMModuleTheme);
        View header = themedInflater.inflate(ResourceIds.LayoutRes2.im_chat_pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(header);

        listView.setAdapter(adapter);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(this);

        swipeLayout = (SwipeSearchLayout)rootView.findViewById(ResourceIds.IdRes2.srLayout);

        // When the host allows refresh, a pull stops the spinner at once and leaves the reload to
        // the host; otherwise pulling is disabled.
        if (host.isRefreshEnabled()) {
            swipeLayout.setOnRefreshListener(new SwipeSearchLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeLayout.setRefreshing(false);
                    host.onRefreshRequested();
                }
            });
        } else {
            swipeLayout.setEnabled(false);
        }
    }

    private void initListeners() {

    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog and releases the presenter before the fragment is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void showAccounts(List<OfficialAccountDetail> pPspListData, boolean append) {
        // A null list and an empty list both show the empty prompt. append is not used; the
        // adapter is given the whole list to sort.
        if(pPspListData != null && pPspListData.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.sortAccounts(pPspListData);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotInitialized() {
        // Reported by the presenter when data is not ready. The list hides and the prompt shows
        // the refreshing text.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(ResourceIds.StringRes2.im_psp_refreshing);
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
        EventAspect.triggerEvent("IM_public_search", "列表选择");
        OfficialAccountDetail result = adapter.getItem(pI);
        // The URI is turned into a string by concatenation, and a null intent from
        // createChatIntent is skipped.
        Intent intent = ChatLaunchUtils.createChatIntent(this.getActivity(), result.getUri() + "", result.getConv_id(),
                result.getPsp_name(), ChatFragment_Psp.class);
        if (null != intent) {
            getActivity().startActivity(intent);
        }
    }

    public void bindSearch(MenuItem searchMenuItem, SearchView searchView) {
        swipeLayout.initWithSearchMenuItem(searchMenuItem, searchView);
    }
}
