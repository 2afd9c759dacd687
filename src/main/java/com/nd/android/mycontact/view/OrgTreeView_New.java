/*
 * Shows an organization tree and a paged user search list in one layout, acting as the view side
 * of OrgTreeContract. Each constructor reads an org id and name from the hosting activity's intent
 * and builds an OrgTreePresenter. On attach the layout is inflated once and the presenter is asked
 * for the root tree. The presenter then calls back through showTree, updateNode, showSearchResult
 * and the other contract methods. The detached flag, set by release and cleared on attach, makes
 * most of those callbacks skip UI work. Checked users live in the UserSelectionManager singleton,
 * which the tree clicks, search clicks and public setters all share.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.adapter.TreeAdapter;
import com.nd.android.mycontact.adapter.UserListAdapter;
import com.nd.android.mycontact.b.TreeUserHolder;
import com.nd.android.mycontact.listener.ItemListener;
import com.nd.android.mycontact.contract.OrgTreeContract;
import com.nd.android.mycontact.presenter.OrgTreePresenter;
import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.DisplayOptionsHolder;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.android.mycontact.util.analytics.AnalyticsEvents;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeView_New extends RelativeLayout implements OrgTreeContract.OrgTreeView {
    /**
     * Built anew by setupTree each time showTree runs, so it stays null until the first tree
     * arrives; release checks for that.
     */
    private TreeAdapter treeAdapter;
    private ListView treeListView;
    private TextView errorText;
    private View errorLayout;
    private Button retryButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Becomes true only when showTreeData attaches the adapter, and refreshData resets it. Tree
     * clicks are ignored and searches are refused while it is false.
     */
    private boolean loaded;
    private OrgTreeContract presenter;
    /**
     * Read when the tree and search adapters are built, so setMultiSelect affects only adapters
     * created after it is called.
     */
    private boolean multiSelect = true;

    /**
     * -1 means the intent supplied no org id. Any other value turns off pull-to-refresh in
     * initViews.
     */
    private long orgId = -1L;
    private String orgName = "";

    private boolean detached = false;  //为true时表示已释放,不再更新界面

    public OrgTreeView_New(Context context) {
        super(context);
        readArguments();
    }

    public OrgTreeView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        readArguments();
    }

    public OrgTreeView_New(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readArguments();
    }

    /**
     * Keeps the defaults whenever the activity, intent, extras bundle or key is absent. It runs
     * from every constructor, so the presenter always exists before the first attach.
     */
    private void readArguments() {
        Activity activity = ThemeContextHelper.getActivity(getContext());
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("KEY_ORG_ID")) {
                        orgId = bundle.getLong("KEY_ORG_ID", -1L);
                    }
                    if (bundle.containsKey("KEY_ORG_NAME")) {
                        orgName = bundle.getString("KEY_ORG_NAME");
                    }
                }
            }
        }
        presenter = new OrgTreePresenter(this, orgId, orgName);
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cleared here so presenter callbacks update the UI again when the view is attached after
		// an earlier release.
		detached = false;
		// Views are inflated only on the first attach. The search adapter is rebuilt and the root
		// reloaded on every attach.
		if (refreshLayout == null) {
			initViews();
		}
		setupSearchList();
		refreshData();
	}
    
    public void release() {
    	if (treeAdapter != null) {
    		treeAdapter.unregister();
    	}
    	if (searchAdapter != null) {
			searchAdapter.unregister();
		}
    	// Set before the presenter is destroyed, so any callback it makes while shutting down is
    	// already filtered by the detached checks.
    	detached = true;
		presenter.destroy();
	}

    /**
     * 初始化下拉刷新布局、树列表与搜索列表
     */
    private void initViews() {
        final Context context = getContext();

        inflate(context, ResourceIds.layout.org_tree_view, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.id.srLayout);
        // The spinner starts at offset 0 and settles at the action bar height, so it appears just
        // below that bar.
        refreshLayout.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(ResourceIds.dimen.abc_action_bar_default_height_material));
        refreshLayout.setColorSchemeResources(ResourceIds.color.color14);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls made while OrgSyncManager reports a sync in progress start no network
                // refresh.
                if (!OrgSyncManager.getInstance().isSyncing()) {
                    refreshFromNetwork();
                }
            }
        });
        // Pull-to-refresh is only offered for the default tree, when no org id came in through the
        // intent.
        if (orgId != -1L) {
            refreshLayout.setEnabled(false);
        }

        tipsView = findViewById(ResourceIds.id.tv_tips);
        tipsView.setVisibility(GONE);
        searchProgress = (ProgressBar) findViewById(ResourceIds.id.progress_bar_search);
        treeListView = (ListView) findViewById(ResourceIds.id.id_tree);

        errorLayout = findViewById(ResourceIds.id.err_layout);
        errorText = (TextView) findViewById(ResourceIds.id.err_text_view);
        retryButton = (Button) findViewById(ResourceIds.id.err_btn);

        // The footer row asks for the next page of the last search text and appends it. It uses
        // pageIndex, which showSearchResult has already advanced after each full page.
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(ResourceIds.StringIds.tree_more);
        footerView.setHeight(OrgTreeHelper.dpToPx(context, 40.0f));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(searchText, pageSize, pageIndex, true);
            }
        });
        searchListView = (ListView) findViewById(ResourceIds.id.id_search_tree);
        searchListView.addFooterView(footerView);
    }


    /**
     * Wraps the given binder in a new adapter, and builds a click listener on that same binder so
     * toggles and rows stay in sync.
     */
    private void setupTree(final TreeManager mNodeBinder) {
        treeAdapter = new TreeAdapter(mNodeBinder);
        treeAdapter.setMultiSelect(multiSelect);

        treeListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loaded) {
                    // The node is read only after the toggle and refresh, at the same position
                    // that was clicked.
                    mNodeBinder.toggleNode(position);
                    treeAdapter.notifyDataSetChanged();

                    TreeNode node = treeAdapter.getNodeAt(position);
                    // Branches are tried in order: a user in multi-select flips its check; a leaf
                    // org logs its level and fetches children; a user in single-select is opened;
                    // an expanded org is scrolled to. For example, a leaf org at level 0 is logged
                    // as "1级组织".
                    if (multiSelect &&  node.isUserNode()) {
                        User user = (User) node.getData();
                        // The new state is the opposite of the current one, so each tap toggles
                        // the user's check.
                        boolean checked = !UserSelectionManager.getInstance().isChecked(user.getUid());
                        UserSelectionManager.getInstance().setUserChecked(user.getUid(), checked, true);
                    } else if (node.isLeaf() && !node.isUserNode()) {
                        AnalyticsEvents.logEvent(getContext(), "IM_org_search", String.format("%d级组织", (node.getLevel() + 1)));
                        // Shows the spinner and asks the presenter to fetch children. The
                        // presenter answers through updateNode.
                        loadNodeChildren(node, position);
                    } else if (node.isUserNode()) {
                        AnalyticsEvents.logEvent(getContext(), "IM_org_search","个人");
                        Object data = node.getData();
                        if (data != null & data instanceof User) {
                            User u = (User) data;
                            UserSelectionManager.getInstance().onUserClicked(getContext(), u.getUid());
                        } else {
                            // A user row without User data cannot be opened, so a toast naming the
                            // node is shown instead.
                            Context context = getContext();
                            OrgTreeHelper.showToast(context, context.getString(ResourceIds.StringIds.tree_unavailable_node, node.getName()));
                        }
                    } else if (node.isExpanded()) {
                        // Scrolls so the expanded org's row is placed at the top of the list.
                        treeListView.setSelection(position);
                    }
                }
            }
        });
    }

    private void setupSearchList() {
        // A new adapter on each attach means results from before a detach are not shown again.
        searchAdapter = new UserListAdapter(getContext(), multiSelect);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(searchItemClickListener);
    }

    private void showError(String text, OnClickListener listener) {
        errorLayout.setVisibility(VISIBLE);
        errorText.setText(text);
        // With no listener the retry button is hidden, so the message alone is shown.
        if (listener == null) {
            retryButton.setVisibility(GONE);
        } else {
            retryButton.setVisibility(VISIBLE);
            retryButton.setText(ResourceIds.StringIds.tree_refresh);
            retryButton.setOnClickListener(listener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(GONE);
    }

    private OnClickListener retryListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            refreshData();
        }
    };


    /**
     * Marks the tree as not loaded and shows the spinner before asking for the root. The presenter
     * replies through showTree or onLoadFailed.
     */
    private void refreshData() {
        loaded = false;
        refreshLayout.setRefreshing(true);
        hideError();
        presenter.loadRoot();
    }

    private void refreshIfAttached() {  //已释放时不再刷新
        if (!detached) {
            refreshData();
        }
    }

    private void showTreeData(TreeManager nodeBinder, List<com.nd.android.mycontact.bean.TreeNode> datas) {
        try {
            // The binder receives the data even when detached. Only attaching the adapter and
            // clearing the spinner depend on the view still being live.
            nodeBinder.setData(datas, 0);
            if (!detached) {
                treeListView.setAdapter(treeAdapter);
                loaded = true;
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadFailed() {
        if (!detached) {
            refreshLayout.setRefreshing(false);
            // The retry button reruns refreshData, which hides this error again.
            showError(getContext().getString(ResourceIds.StringIds.tree_load_fail_text), retryListener);
        }
    }

    private void loadNodeChildren(TreeNode node, int pos) {
        refreshLayout.setRefreshing(true);
        presenter.expandNode(node, pos);
    }


    /****************************************************************************************/
    //////////////////////////以下是搜索的代码//////////////////////////////////
    private String searchText;
    /**
     * pageIndex counts full pages already received for the current search text. pageSize is both
     * the request limit and the size that counts as a full page.
     */
    private int pageIndex, pageSize = 20;
    /**
     * Only stopSearch sets this. While it is true, search starts no query, and searchMore and
     * showSearchResult switch back to the tree and cancel the presenter search.
     */
    private boolean searchActive;
    private TextView footerView;
    private ListView searchListView;
    private UserListAdapter searchAdapter;
    private ProgressBar searchProgress;

    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TreeUserHolder nodeHolder = searchAdapter.getUserAt(position);
            // Multi-select toggles the result's check; single-select opens the user instead.
            if (multiSelect) {
                boolean checked = !UserSelectionManager.getInstance().isChecked(nodeHolder.user.getUid());
                UserSelectionManager.getInstance().setUserChecked(nodeHolder.user.getUid(), checked, true);
            } else {
                UserSelectionManager.getInstance().onUserClicked(getContext(), nodeHolder.user.getUid());
            }
        }
    };

    
    private void showSearchResult(List<User> users, boolean append) {
        if (users != null && users.size() > 0) {
            List<TreeUserHolder> nodeHolders = convertUsers(users);
            // A full page means more may follow. For example, 20 results at pageIndex 0 move it to
            // 1 and keep the footer, so a footer tap asks for page 1. If that page returns 7, the
            // footer is removed.
            if (nodeHolders.size() >= pageSize) {
                pageIndex++;
                if (searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(footerView);
                }
            } else {
                searchListView.removeFooterView(footerView);
            }

            if (append) {
                searchAdapter.addItems(nodeHolders);
            } else {
                searchAdapter.setItems(nodeHolders);
            }
        } else {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(footerView);
            }
            // An empty page that was meant to be appended keeps the earlier results; only an empty
            // new search clears the list.
            if (!append) {
                searchAdapter.setItems(null);
            }
        }
        // Results replace the tree: the search list is shown and both the tree and the refresh
        // layout are hidden.
        searchListView.setVisibility(VISIBLE);
        treeListView.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);

        searchAdapter.notifyDataSetChanged();
        // The tips view appears only when the adapter has no rows after this update.
        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }

        if (searchActive) {
            showTreeAndStopSearch();
        }
    }

    private void showTreeList() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        refreshLayout.setVisibility(VISIBLE);
        
        searchProgress.setVisibility(GONE);
        tipsView.setVisibility(GONE);
    }

    /**
     * Unlike showTreeList, this leaves the refresh layout's visibility unchanged and also cancels
     * the presenter's search.
     */
    private void showTreeAndStopSearch() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        searchProgress.setVisibility(GONE);
        tipsView.setVisibility(GONE);
        presenter.cancelSearch();
    }

    private List<TreeUserHolder> convertUsers(List<User> users) {
        List<TreeUserHolder> holders = null;
        // Returns null for a null or empty list. The only caller passes a list it has already
        // checked to be non-empty.
        if (users != null && users.size() > 0) {
            holders = new ArrayList<>();
            for (User u : users) {
                TreeUserHolder holder = new TreeUserHolder();
                holder.user = u;
                holders.add(holder);
            }
        }
        return holders;
    }

    private View tipsView;

    public void stopSearch() {
        searchActive = false;
    }

    public void search(String filter) {
        // An empty filter just switches back to the tree view and does not cancel the presenter. A
        // new non-empty filter starts again from page 0.
        if (TextUtils.isEmpty(filter)) {
            showTreeList();
        } else {
            pageIndex = 0; // 新的搜索从第0页开始

            if (!searchActive) {
                searchMore(filter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the DisplayOptionsHolder options are cleared here. Adapters and the presenter are
        // released only through release or destroy.
        DisplayOptionsHolder.clearDisplayOptions();
    }

    private void searchMore(String filter) {
        // Searching needs the tree to be loaded first, so the user gets a toast until showTreeData
        // has finished.
        if (!loaded) {
            OrgTreeHelper.showToastResource(getContext(), ResourceIds.StringIds.tree_load_not_finish_text);
        } else if (searchActive) {
            showTreeAndStopSearch();
        } else {
            doSearch(filter, pageSize, pageIndex, false);
        }
    }

    private void doSearch(String filter, int limit, int pageIndex, boolean append) {
        searchProgress.setVisibility(VISIBLE);
        // The filter is stored so the footer can request later pages of the same text. The
        // pageIndex parameter shadows the field.
        searchText = filter;
        presenter.searchOrgs(filter, limit, pageIndex, append);
    }


    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }


    public void setCheckedUsers(List<Long> selectedUsers, List<Long> disabledUsers) {
        // State is kept in the singleton, not in this view, so it is shared with every other user
        // of UserSelectionManager.
        UserSelectionManager.getInstance().setSelectedUsers(selectedUsers, disabledUsers);
    }

    public void setUserChecked(long userId, boolean checked) {
        UserSelectionManager.getInstance().setUserChecked(userId, checked);
    }

    public void setOnOrgTreeDataChangeListener(ItemListener listener) {
        UserSelectionManager.getInstance().setDataChangeListener(listener);
    }


    public void destroy() {
        release();
    }


    /**
     * Offline, only a toast is shown. Otherwise the presenter's refresh is called.
     */
    public void refreshFromNetwork() {
        // A toast is shown when there is no network, and the presenter is not called.
        if (!Tools.isNetworkAvailable(getContext())) {
            OrgTreeHelper.showToastResource(getContext(), ResourceIds.StringIds.tree_network_error);
        } else {
            presenter.refresh();
        }
    }


    /////////////////////////////以下是实现OrgTreeContract.OrgTreeView的方法
    @Override
    public void showTree(TreeManager nodeBinder, List<com.nd.android.mycontact.bean.TreeNode> datas) {
        // The adapter must exist before showTreeData attaches it to the list.
        setupTree(nodeBinder);
        showTreeData(nodeBinder, datas);
    }


    @Override
    public void onLoadFailed() {
        showLoadFailed();
    }


    @Override
    public void showSearchResult(OrgTreeContract.TreeSearchParam searchParam) {
        // Results that arrive after release are dropped, and the search progress stays as it was.
        if (!detached) {
            showSearchResult(searchParam.users, searchParam.append);
            searchProgress.setVisibility(GONE);
        }
    }


    @Override
    public void onTreeChanged(boolean success) {
        // refreshLayout is null if this arrives before the first attach has inflated the views.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        
        if (success) {
            // After a successful change the whole tree is reloaded from the root, unless the view
            // has been released.
            refreshIfAttached();
        }
    }


    @Override
    public void showException(Exception e) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        
        // Logs the exception message, or a fixed placeholder when the exception or its message is
        // null or empty.
        if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(OrgTreeView_New.class, "Exception:" + e.getMessage());
        } else {
            Logger.e(OrgTreeView_New.class, "Exception: not error message!");
        }
    }


    @Override
    public void showMessage(int stringRes) {
		if (!detached) {
			OrgTreeHelper.showToastResource(getContext(), stringRes);
		}
    }


    @Override
    public void hideLoading() {
		if (!detached) {
			refreshLayout.setRefreshing(false);
		}
	}
    
    
    @Override
    public void onSearchEnd() {
        // searchProgress is only assigned in initViews, so it may still be null here.
        if (!detached && searchProgress != null) {
            searchProgress.setVisibility(GONE);
        }
    }


	/**
	 * Acts only when changed is true and both arguments are present. expandNode returns the row to
	 * scroll to, and a negative value means no scrolling.
	 */
	@Override
	public void updateNode(boolean changed, TreeManager<com.nd.android.mycontact.bean.TreeNode> nodeBinder, TreeNode n) {
		if (!detached) {
			if (changed && n != null && nodeBinder != null) {
				int select = nodeBinder.expandNode(n);
				// The adapter is refreshed before scrolling, so the row index refers to the
				// expanded list.
				treeAdapter.notifyDataSetChanged();
				if (select >= 0) {
					treeListView.setSelection(select);
				}
			}
		}
	}
}
