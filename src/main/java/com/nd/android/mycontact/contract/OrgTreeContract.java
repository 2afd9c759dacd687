/*
 * Defines the contract between an organization tree presenter and its view, implemented by
 * OrgTreePresenter. The outer methods load, refresh, search and expand the tree. OrgTreeView
 * receives tree data, single-node updates, sync outcomes, failures and user search results, and
 * TreeSearchParam carries a search's users back with its request.
 */
package com.nd.android.mycontact.contract;

import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public interface OrgTreeContract {
    void destroy();

    void loadRoot();

    void refresh();

    void cancelSearch();

    void searchOrgs(String keyword, int pageSize, int pageIndex, boolean append);

    void expandNode(TreeNode node, int pos);

    public interface OrgTreeView {
        void onLoadFailed();

        void showException(Exception e);

        void hideLoading();

        void onTreeChanged(boolean success);

        void showTree(TreeManager tree, List<com.nd.android.mycontact.bean.TreeNode> items);

        /**
         * In OrgTreePresenter, changed is true when an expansion returned at least one user or
         * sub-organization.
         */
        void updateNode(boolean changed, TreeManager<com.nd.android.mycontact.bean.TreeNode> items, TreeNode node);

        void showSearchResult(OrgTreeContract.TreeSearchParam param);

        void onSearchEnd();

        void showMessage(int stringRes);
    }

    /**
     * OrgTreePresenter leaves users null when the keyword is empty and fills it with the sorted
     * matching users otherwise.
     */
    public static class TreeSearchParam {
        public List<User> users;
        public String keyword;
        public int pageSize;
        public int pageIndex;
        public boolean append;
    }
}
