/*
 * Shows an organisation tree with a search bar above it, and hands loading, expanding and
 * searching to a presenter that answers through the TreeView callbacks. Attaching to a window
 * inflates the views once, builds the search adapter and starts a root load; the presenter then
 * delivers a TreeManager whose visible nodes feed the tree list. Typing replaces the tree with a
 * paged list of matching users, and clearing or cancelling brings the tree back. The dataLoaded,
 * searchMode and detached flags decide which steps may run, and most callbacks do nothing once the
 * view is detached.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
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
import com.nd.android.mycontact.listener.ItemListener;
import com.nd.android.mycontact.model.OrgNodeData;
import com.nd.android.mycontact.b.TreeUserHolder;
import com.nd.android.mycontact.contract.OrgTreeContract;
import com.nd.android.mycontact.presenter.OrgTreePresenter;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.DisplayOptionsHolder;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeView extends RelativeLayout implements OrgTreeContract.TreeView {

    private SearchBarWidget searchBar;
    private ProgressBar progressBar, searchProgressBar;
    private View tipsView, errorLayout;
    private TextView errorText;
    private Button errorButton;
    private ListView treeListView, searchListView;
    private TextView moreView;

    private UserListAdapter searchAdapter;
    private TreeAdapter treeAdapter;

    private MaskPopup searchHelper;
    private boolean multiSelect = true;
    private boolean dataLoaded;
    private boolean searchMode;
    private String searchText;
    private int pageSize = 20;
    /**
     * Index of the next search page to request; it is reset to 0 on each non-empty text change and
     * advanced only after a full page of pageSize results.
     */
    private int page;
    /**
     * Set on detach and cleared on attach; presenter callbacks check it before touching views.
     */
    private boolean detached = false;

    private OrgTreeContract presenter;

    public OrgTreeView(Context context) {
        super(context);
        initPresenter();
    }

    public OrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
    }

    public OrgTreeView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new OrgTreePresenter(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Views are inflated only on the first attach, but the search adapter is rebuilt and a
        // root load started on every attach, so earlier search results are dropped from the list.
        if (searchBar == null) {
            initViews();
        }
        initSearchAdapter();
        loadData();
    }

    private void initViews() {
        Context context = getContext();
        inflate(context, ResourceIds.layout.org_tree_view, this);
        // init tips textView
        tipsView = findViewById(ResourceIds.id.tv_tips);
        tipsView.setVisibility(GONE);

        // init progressBar
        progressBar = (ProgressBar) findViewById(ResourceIds.id.progress_bar);
        searchProgressBar = (ProgressBar) findViewById(ResourceIds.id.progress_bar_search);

        // init tree list
        treeListView = (ListView) findViewById(ResourceIds.id.id_tree);

        // init err view
        errorLayout = findViewById(ResourceIds.id.err_layout);
        errorText = (TextView) findViewById(ResourceIds.id.err_text_view);
        errorButton = (Button) findViewById(ResourceIds.id.err_btn);

        // add more
        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(ResourceIds.StringIds.tree_more);
        moreView.setHeight(OrgTreeHelper.dpToPx(context, 40.0F));
        moreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests the page index already advanced in showSearchResult and appends the
                // results to the current list.
                loadSearchPage(searchText, pageSize, page, true);
            }
        });

        searchListView = (ListView) findViewById(ResourceIds.id.id_search_tree);

        // The footer is added before any adapter is set; showSearchResult later removes and
        // re-adds it depending on whether a page came back full.
        searchListView.addFooterView(moreView);

        // init search bar
        searchBar = (SearchBarWidget) findViewById(ResourceIds.id.search_bar);
        searchBar.setHint(context.getString(ResourceIds.StringIds.tree_search));
        searchBar.setOnSearchListener(searchListener);
        searchBar.setOnStateListener(stateListener);

        searchHelper = new MaskPopup(context);
        // Tapping the mask shown under the search bar cancels the search.
        searchHelper.setMaskClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchBar.cancelSearch();
            }
        });
    }

    /**
     * The click listener captures this TreeManager, so each tree delivered by the presenter
     * replaces both the adapter and the click handler.
     */
    private void setupTree(final TreeManager mNodeBinder) {
        treeAdapter = new TreeAdapter(mNodeBinder);
        treeAdapter.setMultiSelect(multiSelect);
        treeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataLoaded) {
                    // Toggling changes only the rows after the clicked one, because its
                    // descendants follow it in depth-first order, so reading the node back at the
                    // same position still yields the clicked node.
                    mNodeBinder.toggleNode(position);
                    treeAdapter.notifyDataSetChanged();
                    TreeNode node = treeAdapter.getNodeAt(position);
                    // Cases in order: in multi-select a user row flips its checked state; an org
                    // row with no children yet asks the presenter for them; in single-select a
                    // user row is reported as clicked; an expanded org row is scrolled to.
                    if (multiSelect && node.isUserNode()) {
                        User user = (User) node.getData();
                        boolean check = !UserSelectionManager.getInstance().isChecked(user.getUid());
                        UserSelectionManager.getInstance().setUserChecked(user.getUid(), check, true);
                    }
                    else {
                        if (node.isLeaf() && !node.isUserNode()) {
                            // has more children and expand
                            loadChildren(node, position);
                        }
                        else {
                            if (node.isUserNode()) {
                                final Object o = (node.getData());
                                if (o != null & o instanceof User) {
                                    User u = (User) o;
                                    UserSelectionManager.getInstance().onUserClicked(getContext(),
                                            u.getUid());
                                }
                                else {
                                    OrgTreeHelper.showToast(getContext(),
                                            getContext().getString(ResourceIds.StringIds.tree_unavailable_node,
                                                    node.getName()));
                                }
                            }
                            else {
                                if (node.isExpanded()) {
                                    treeListView.setSelection(position);
                                }
                            }

                        }
                    }
                }
            }
        });

    }

    private void initSearchAdapter() {
        searchAdapter = new UserListAdapter(getContext(), multiSelect);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(searchItemClickListener);
    }

    /**
     * A null listener hides the button, so the error is shown without a retry action.
     */
    private void showError(String text, OnClickListener listener) {
        errorLayout.setVisibility(VISIBLE);
        errorText.setText(text);
        if (listener == null) {
            errorButton.setVisibility(GONE);
        }
        else {
            errorButton.setVisibility(VISIBLE);
            errorButton.setText(ResourceIds.StringIds.tree_refresh);
            errorButton.setOnClickListener(listener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(GONE);
    }

    /**
     * Clearing dataLoaded blocks tree clicks and search until the presenter delivers a new tree.
     */
    private void loadData() {
        dataLoaded = false;
        progressBar.setVisibility(VISIBLE);
        hideError();
        presenter.loadRoot();
    }

    private void refresh() {
        if (!detached) {
            loadData();
        }
    }

    private void onTreeDataLoaded(TreeManager nodeBinder, List<OrgNodeData> datas) {
        try {
            // An expand level of 0 leaves every node collapsed, so only roots are listed at first.
            // If setData throws, the exception is printed and the progress bar stays visible with
            // dataLoaded still false.
            nodeBinder.setData(datas, 0);
            if (!detached) {
                // The adapter is attached only after setData, so the list never reads a manager
                // whose node lists are still null.
                treeListView.setAdapter(treeAdapter);
                dataLoaded = true;
                progressBar.setVisibility(GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadFailure() {
        if (!detached) {
            progressBar.setVisibility(GONE);
            showError(getContext().getString(ResourceIds.StringIds.tree_load_fail_text), retryListener);
        }
    }

    /**
     * The row position is passed to the presenter along with the node.
     */
    private void loadChildren(TreeNode node, int pos) {
        progressBar.setVisibility(VISIBLE);
        presenter.expandNode(node, pos);
    }

    private void search(String text) {
        // Before the tree has loaded only a toast is shown. When searchMode is set, this call
        // leaves search mode instead of searching.
        if (!dataLoaded) {
            // not load finish, should not be do search.
            OrgTreeHelper.showToastResource(getContext(), ResourceIds.StringIds.tree_load_not_finish_text);
        }
        else {
            if (searchMode) {
                exitSearchMode();
            }
            else {
                loadSearchPage(text, pageSize, page, false);
            }
        }
    }

    /**
     * The page parameter hides the field of the same name; the field itself only changes in
     * showSearchResult and on text changes.
     */
    private void loadSearchPage(String text, int num, int page, boolean isAdd) {
        searchProgressBar.setVisibility(VISIBLE);
        this.searchText = text;
        presenter.searchOrgs(text, num, page, isAdd);
    }

    private void showSearchResult(List<User> users, boolean isAdd) {
        // Example with pageSize 20: 20 users advance page from 0 to 1 and keep the more footer, so
        // the next tap asks for page 1 and appends; 7 users remove the footer. An empty result
        // also removes it, and clears the list only for a fresh search, not an appended page.
        if (null != users && users.size() > 0) {
            List<TreeUserHolder> list = toSearchItems(users);
            if (list.size() >= pageSize) {
                // a full page: more results may follow
                page++;
                // The count check keeps the same footer from being added twice after an earlier
                // full page.
                if (searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(moreView);
                }
            }
            else {
                searchListView.removeFooterView(moreView);
            }

            if (isAdd) {
                searchAdapter.addItems(list);
            }
            else {
                searchAdapter.setItems(list);
            }
        }
        else {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
            if (!isAdd) {
                searchAdapter.setItems(null);
            }
        }
        searchListView.setVisibility(VISIBLE);
        treeListView.setVisibility(GONE);
        searchAdapter.notifyDataSetChanged();
        // The tips view appears only when nothing at all is listed, counting earlier appended
        // pages.
        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(VISIBLE);
        }
        else {
            tipsView.setVisibility(GONE);
        }

        if (searchMode) {
            // result back before cancel btn click
            exitSearchMode();
        }
    }

    private void showTree() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        searchProgressBar.setVisibility(GONE);
        tipsView.setVisibility(GONE);
        // A zero height means the tree list has not been laid out yet, and then the mask popup is
        // not shown.
        if (treeListView.getHeight() != 0) {
            searchHelper.showBelow(searchBar, 10);
        }
    }

    /**
     * Switches back to the tree like showTree, but does not show the mask popup and asks the
     * presenter to cancel the search.
     */
    private void exitSearchMode() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        searchProgressBar.setVisibility(GONE);
        tipsView.setVisibility(GONE);
        presenter.cancelSearch();

    }

    /**
     * Returns null for a null or empty list; showSearchResult only calls it with at least one
     * user.
     */
    private List<TreeUserHolder> toSearchItems(List<User> users) {
        List<TreeUserHolder> list = null;
        if (null != users && users.size() > 0) {
            list = new ArrayList<TreeUserHolder>();
            for (User u : users) {
                TreeUserHolder it = new TreeUserHolder();
                it.user = u;
                list.add(it);
            }
        }
        return list;
    }

    /************** Event Listener *************************************/
    private OnClickListener retryListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            loadData();
        }
    };
    private SearchBarWidget.SearchListener searchListener = new SearchBarWidget.SearchListener() {

        @Override
        public void onTextChanged2(String search) {
            // Empty text brings the tree back; other text dismisses the mask, restarts paging at
            // page 0 and searches unless searchMode is set.
            if (TextUtils.isEmpty(search)) {
                showTree();
            }
            else {
                if (searchHelper.isShowing()) {
                    searchHelper.dismiss();
                }
                page = 0;
                if (!searchMode) {
                    search(search);
                }
            }
        }

        @Override
        public void onCancel() {
            OrgTreeHelper.hideKeyboard(getContext(), searchBar);
            if (searchHelper.isShowing()) {
                searchHelper.dismiss();
            }
            // With searchMode set, a result arriving later calls exitSearchMode again in
            // showSearchResult, and further text changes do not search until onShow clears the
            // flag.
            searchMode = true;
            exitSearchMode();
        }

    };

    private SearchBarWidget.SearchStateListener stateListener = new SearchBarWidget.SearchStateListener() {

        @Override
        public void onShow() {
            if (!searchHelper.isShowing()) {
                searchHelper.showBelow(searchBar, 10);
            }
            searchMode = false;
        }

        @Override
        public void onHide() {
        }
    };

    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            TreeUserHolder it = searchAdapter.getUserAt(pos);
            // Single-select reports the click instead of toggling a check.
            if (multiSelect) {
                boolean checked = !UserSelectionManager.getInstance().isChecked(it.user.getUid());
                UserSelectionManager.getInstance().setUserChecked(it.user.getUid(), checked, true);
            }
            else {
                UserSelectionManager.getInstance().onUserClicked(getContext(), it.user.getUid());
            }
        }
    };

    /************** Methods *******************************************/
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also clears the shared display options and resets the selection singleton, so selections
        // do not carry over to the next attach.
        detached = true;
        DisplayOptionsHolder.clearDisplayOptions();
        UserSelectionManager.getInstance().reset();
    }

    /**
     * The search adapter takes this value when built on attach and the tree adapter when a tree
     * arrives, while both click handlers read the field at click time.
     */
    public void setMultiSelect(boolean isMultiSelect) {
        multiSelect = isMultiSelect;
    };

    /**
     * Sets the listener for org tree data changes.
     * 
     * @param onOrgTreeDataChangeListener
     */
    public void setOnOrgTreeDataChangeListener(ItemListener onOrgTreeDataChangeListener) {
        UserSelectionManager.getInstance().setDataChangeListener(onOrgTreeDataChangeListener);
    }

    @Override
    public void showTree(TreeManager nodeBinder, List<OrgNodeData> datas) {
        setupTree(nodeBinder);
        onTreeDataLoaded(nodeBinder, datas);
    }

    @Override
    public void onLoadStart() {
        // Hides the spinner and shows the load-failure text with a retry button that reloads the
        // root.
        showLoadFailure();
    }

    @Override
    public void showSearchResult(OrgTreeContract.TreeSearchParam searchParam) {
        if (!detached) {
            showSearchResult(searchParam.users, searchParam.append);
            searchProgressBar.setVisibility(GONE);
        }

    }

    @Override
    public void onTreeChanged(boolean success) {
        // A failed change leaves the current tree as it is.
        if (success) {
            refresh();
        }
    }

    @Override
    public void showException(Exception e) {
        // Only logs the message; nothing is shown to the user.
        if (null != e && null != e.getMessage() && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(OrgTreeView.class, "Exception:" + e.getMessage());
        }
        else {
            Logger.e(OrgTreeView.class, "Exception: not error message!");
        }
    }

    @Override
    public void showMessage(int vid) {
        if (!detached) {
            OrgTreeHelper.showToastResource(getContext(), vid);
        }
    }

    @Override
    public void hideLoading() {
        if (!detached && null != progressBar) {
            progressBar.setVisibility(GONE);
        }

    }

    @Override
    public void onSearchEnd() {
        if (!detached && null != searchProgressBar) {
            searchProgressBar.setVisibility(GONE);
        }

    }

    @Override
    public void updateNode(boolean isDataChage, TreeManager<OrgNodeData> nodeBinder, TreeNode n) {
        if (!detached && isDataChage && null != n && null != nodeBinder) {
            // expandNode returns the node's index among the visible rows, or -1 for a leaf, and
            // only a non-negative index scrolls the list to it.
            int select = nodeBinder.expandNode(n);
            treeAdapter.notifyDataSetChanged();
            if (select >= 0) {
                treeListView.setSelection(select);
            }
        }
    }

}
