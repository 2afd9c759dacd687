/*
 * Defines the contract between a presenter for a flat organization list and its view. The outer
 * methods are requests to the presenter. OrgListView receives loading state, expanded nodes, lists
 * and search results. OrgSearchParam carries a search's results together with the request that
 * produced them.
 */
package com.nd.android.mycontact.contract;

import com.nd.android.mycontact.tree.TreeNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public interface OrgListContract {
    void destroy();

    void loadRoot();

    void refresh();

    void cancelSearch();

    /**
     * Takes the page index before the page size, which is the reverse of the order in
     * OrgTreeContract.searchOrgs.
     */
    void searchOrgs(String keyword, int pageIndex, int pageSize, boolean append);

    void expandNode(int pos, TreeNode node);

    public interface OrgListView {
        void onLoadStart();

        void hideLoading();

        void showTree(int pos, TreeNode node, List<com.nd.android.mycontact.bean.TreeBean> items);

        void showOrgs(List<com.nd.android.mycontact.bean.TreeBean> items);

        void showSearchResult(OrgListContract.OrgSearchParam param);

        void showMessage(int stringRes);
    }

    /**
     * Has no page index field, so the view only gets back the keyword, the page size and whether
     * to append.
     */
    public static class OrgSearchParam {
        public List<Organization> orgs;
        public String keyword;
        public int pageSize;
        public boolean append;
    }
}
