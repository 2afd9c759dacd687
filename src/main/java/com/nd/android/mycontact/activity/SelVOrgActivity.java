/*
 * Lets the user pick an organization from a tree, with a paged keyword search. initData picks a
 * presenter by mode (VirtualOrgPresenter for 2, OrgTreePresenter2 otherwise) and asks it to load
 * the root. The presenter answers through showOrgs, showTree, showSearchResult and the loading and
 * message hooks. Tapping a tree row toggles it and may ask the presenter for children. Search
 * swaps the tree list for a result list with a "more" footer. When an org is picked, the mode
 * decides the outcome: 1 opens single-user picking in it, 3 opens multi-select carrying the shared
 * selection, and any other value returns the org as the result.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.ContactPicker;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.OrgPicker;
import com.nd.android.mycontact.adapter.OrgListAdapter;
import com.nd.android.mycontact.adapter.OrgTreeAdapter;
import com.nd.android.mycontact.bean.TreeBean;
import com.nd.android.mycontact.listener.OrgSelectListener;
import com.nd.android.mycontact.contract.OrgListContract;
import com.nd.android.mycontact.presenter.OrgTreePresenter2;
import com.nd.android.mycontact.presenter.VirtualOrgPresenter;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public class SelVOrgActivity extends CommonBaseCompatActivity implements OrgSelectListener, OrgListContract.OrgListView{
    /**
     * Rows asked for per search page; a page shorter than this means there are no more pages.
     */
    private final int pageSize = 20;

    /**
     * Taken from SEL_VORG_MODE_KEY, defaulting to 0. It picks the presenter in initData and the
     * action in onOrgSelected.
     */
    private int mode;
    private ListView vorgListView;
    private ListView searchListView;
    private TextView tipsView;
    private ProgressBar progressBar;
    private RelativeLayout contentLayout;
    private String title;

    private OrgTreeAdapter vorgAdapter;
    private OrgListAdapter searchAdapter;
    /**
     * Null until showOrgs receives a non-empty list; the row click handler checks it before use.
     */
    private TreeManager treeModel;
    private OrgListContract presenter;
    /**
     * Keyword of the current search, reused when the footer asks for the next page.
     */
    private String searchKeyword;
    private int searchOffset;
    private TextView moreView;
    private Toolbar toolbar;
    MenuItem searchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_sel_vorg);

        initData();
        initViews();
        setupListeners();
    }

    /**
     * Null-guarded because loadRoot is called in initData before initViews finds the views, so a
     * callback arriving that early is skipped.
     */
    private void setProgressVisible(boolean progress) {
        int visibility = progress ? View.VISIBLE : View.GONE;
        if (progressBar != null && progressBar.getVisibility() != visibility) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * The three flags map to the tree list, the search list and the empty-result tips view; for
     * example (false, true, false) shows only search results.
     */
    private void setListsVisible(boolean vorg, boolean srchVorg, boolean result) {
        int visibility = vorg ? View.VISIBLE : View.GONE;
        if (vorgListView != null && vorgListView.getVisibility() != visibility) {
            vorgListView.setVisibility(visibility);
        }

        visibility = srchVorg ? View.VISIBLE : View.GONE;
        if (searchListView != null && searchListView.getVisibility() != visibility) {
            searchListView.setVisibility(visibility);
        }

        visibility = result ? View.VISIBLE : View.GONE;
        if (tipsView != null && tipsView.getVisibility() != visibility) {
            tipsView.setVisibility(visibility);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.ViewIds.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if(TextUtils.isEmpty(title)) {
            toolbar.setTitle(ResourceIds.StringIds.tree_sel_org);
        }else
        {
            toolbar.setTitle(title);
        }

        contentLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_content);
        vorgListView = (ListView) findViewById(ResourceIds.ViewIds.ll_vorg);
        searchListView = (ListView) findViewById(ResourceIds.ViewIds.ll_search_vorg);
        moreView = new TextView(this);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(ResourceIds.StringIds.tree_more);
        // Footer height is 40 dp, converted to pixels for this screen.
        moreView.setHeight(OrgTreeHelper.dpToPx(this, 40.0F));
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the next page for the current keyword: searchOffset is the page index, the
                // count of pages shown. Append is true, so rows are added to the current results.
                presenter.searchOrgs(searchKeyword, searchOffset, pageSize, true);
            }
        });
        // The footer is added before setAdapter, which older Android ListView versions require.
        // searchAdapter already exists because initData runs first.
        searchListView.addFooterView(moreView);
        searchListView.setAdapter(searchAdapter);

        progressBar = (ProgressBar) findViewById(ResourceIds.ViewIds.progress_bar);
        tipsView = (TextView) findViewById(ResourceIds.ViewIds.tv_tips);

        setListsVisible(true, false, false);
        setProgressVisible(false);
    }

    private void initData() {
        mode = getIntent().getIntExtra("SEL_VORG_MODE_KEY", 0);
        title = getIntent().getStringExtra("title");

        // Mode 2 uses the virtual-org presenter; every other mode uses OrgTreePresenter2.
        if(mode == 2)
        {
            presenter = new VirtualOrgPresenter(this);
        }else {
            presenter = new OrgTreePresenter2(this);
        }


        presenter.loadRoot();

        searchAdapter = new OrgListAdapter(this);
        // Selections in the search list come back to onOrgSelected.
        searchAdapter.setSelectListener(this);
    }

    private void setupListeners(){
        vorgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(treeModel != null) {
                    // The node is toggled and the list refreshed before reading the node at the
                    // same position.
                    treeModel.toggleNode(position);
                    vorgAdapter.notifyDataSetChanged();

                    TreeNode node = vorgAdapter.getNodeAt(position);
                    // The presenter is asked to expand only when the node reports sons and is
                    // still a leaf in the tree model. showTree then adds the children, or clears
                    // hasSon when none come back.
                    if(node.hasSon()) {
                        if(node.isLeaf()) {
                            presenter.expandNode(position, node);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void initSearchMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuIds.org_toolbar, menu);

        MenuItem vorgitem = menu.findItem(ResourceIds.ViewIds.orgtree_menu_vorglist);
        vorgitem.setVisible(false);

        searchItem = menu.findItem(ResourceIds.ViewIds.orgtree_menu_search);
        OrgTreeHelper.setMenuIcon(searchItem, ResourceIds.DrawableIds.general_top_icon_search_android);

        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the text cancels the search and shows the tree again. Any other text
                // restarts from page 0 with append off, replacing the earlier results.
                if(TextUtils.isEmpty(s)) {
                    presenter.cancelSearch();
                    setListsVisible(true, false, false);
                }else {
                    searchOffset = 0;
                    searchKeyword = s;
                    presenter.searchOrgs(s, 0, pageSize, false);
                }

                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initSearchMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        if (item.getItemId() == android.R.id.home) {
            // Home closes without setting a result.
            this.finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void showOrgs(List<TreeBean> treeBeans) {
        if(treeBeans != null && treeBeans.size() != 0) {
            // Each non-empty load builds a new tree model at level 0 and a new adapter. An
            // exception is printed and swallowed, so the previous list stays on screen.
            try {
                treeModel = new TreeManager<>();
                treeModel.setData(treeBeans, 0);

                vorgAdapter = new OrgTreeAdapter(treeModel);
                vorgAdapter.setSelector(this);
                vorgListView.setAdapter(vorgAdapter);
                vorgAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        {
            // A null or empty list shows a toast instead of touching the tree.
            Toast.makeText(this, ResourceIds.StringIds.tree_not_son_org, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTree(int parentPos, TreeNode parent, List<TreeBean> subtreeBeans) {
        // A null parent is ignored. With children, they are added under the parent, it is
        // expanded, and the list scrolls back to the parent's row.
        if(parent != null) {
            if(subtreeBeans != null && subtreeBeans.size() != 0) {
                for(TreeBean treeBean: subtreeBeans)
                {
                    treeModel.addChild(parent, treeBean);
                }

                treeModel.expandNode(parent);

                vorgAdapter.notifyDataSetChanged();

                vorgListView.setSelection(parentPos);
            } else {
                // With no children, hasSon is cleared so later taps on this node no longer ask the
                // presenter for them.
                parent.setHasSon(false);
                vorgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showSearchResult(OrgListContract.OrgSearchParam result) {
        if(result == null || result.orgs == null) {
            return;
        }

        // The footer stays only after a full page. For example, 20 rows keep "more", while 7 rows
        // remove it since no further page can exist.
        if(result.orgs.size() < pageSize) {
            if(searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
        }else {
            if(searchListView.getFooterViewsCount() == 0) {
                searchListView.addFooterView(moreView);
            }
        }

        // A fresh search sets the offset to 1 and each appended page adds one. After a first page
        // and one tap on "more", the next request uses offset 2.
        if(result.append) {
            searchAdapter.addOrgs(result.orgs);
            searchOffset++;
        } else {
            searchAdapter.setOrgs(result.orgs);
            searchOffset = 1;
        }

        searchAdapter.notifyDataSetChanged();

        // An empty result after the update shows the tips view in place of both lists.
        if(searchAdapter.getCount() != 0) {
            setListsVisible(false, true, false);
        }else {
            setListsVisible(false, false, true);
        }
    }

    @Override
    public void onLoadStart() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showMessage(int resourceID) {
        Toast.makeText(this, resourceID, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrgSelected(long orgId, String orgName, Organization org) {
        // Modes 1 and 3 open a user picker inside the chosen org; any other mode ends here with
        // the org as the result.
        switch (mode) {
            case 1:
                openVorgSelection(orgId, orgName);
                break;

            case 3:
                openVorgMultiSelect(orgId, orgName);
                break;

            default:
                finishWithOrg(orgId, orgName, org);
                break;
        }
    }

    public void finishWithOrg(long orgId, String orgName, Organization org) {
        // The OrgPicker listener is notified before the result intent is set; the org object goes
        // in under two keys.
        OrgPicker.getInstance().notifyOrgSelected(orgId, orgName, org);
        Intent intent = new Intent();
        intent.putExtra("SEL_VORG_RESULT_KEY_ORG_ID", orgId);
        intent.putExtra("SEL_VORG_RESULT_KEY_ORG_NAME", orgName);
        intent.putExtra("SEL_VORG_RESULT_KEY_ORG", org);
        intent.putExtra("organization", org);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void openVorgSelection(long orgId, String orgName) {
        ContactPicker.getInstance().openOrg(this, orgId, orgName);
    }

    public void openVorgMultiSelect(long orgId, String orgName) {
        // Limit, invalid ids, checked ids and tip come from the shared UserSelectionManager, so
        // the multi-select screen starts from the current selection.
        int numLimit = UserSelectionManager.getInstance().getLimitNum();
        long[] invalidArray = OrgTreeHelper.toLongArray(UserSelectionManager.getInstance().getInvalidUsers());
        long[] checkedArray = OrgTreeHelper.toLongArray(UserSelectionManager.getInstance().getCheckedUsers());
        String tips = UserSelectionManager.getInstance().getDisabledTip();

        ContactPicker.getInstance().openOrgMultiSelect(this, orgId, orgName, numLimit, invalidArray, tips, checkedArray);
    }

    public static void startForResult(Activity context, int reqCode, int selmode) {
        Intent intent = new Intent(context, SelVOrgActivity.class);
        intent.putExtra("SEL_VORG_MODE_KEY", selmode);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Started through the fragment, so the result goes to that fragment's onActivityResult.
     */
    public static void startForFragmentResult(Fragment context, int reqCode, int selmode) {
        Intent intent = new Intent(context.getActivity(), SelVOrgActivity.class);
        intent.putExtra("SEL_VORG_MODE_KEY", selmode);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Starts without asking for a result; finishWithOrg's extras are then not read by anyone.
     */
    public static void start(Context context, int selmode) {
        Intent intent = new Intent(context, SelVOrgActivity.class);
        intent.putExtra("SEL_VORG_MODE_KEY", selmode);

        context.startActivity(intent);
    }

    /**
     * The only starter that sets a title; the others fall back to the default selection title
     * string.
     */
    public static void startForResultWithTitle(Activity context, int reqCode, int selmode, String title) {
        Intent intent = new Intent(context, SelVOrgActivity.class);
        intent.putExtra("SEL_VORG_MODE_KEY", selmode);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, reqCode);
    }
}
