/*
 * Builds an organization tree for an OrgTreeView. It loads the root organization's users and
 * sub-organizations, expands nodes on demand, searches users and forwards sync results. loadRoot
 * first resolves rootOrg, either from the current user or from the id and name given to the
 * constructor, and fetchData then fills the flat items list and orgNodeMap. expandNode later finds
 * the clicked node in orgNodeMap, so it depends on loadRoot or an earlier expansion having
 * registered that node. Background work runs on the RxJava io scheduler and is delivered on the
 * Android main thread. destroy must be called to unregister from OrgSyncManager and cancel pending
 * work.
 */
package com.nd.android.mycontact.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.DisplaySettings;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.c.OrgSorter;
import com.nd.android.mycontact.contract.OrgTreeContract;
import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.android.mycontact.tree.TreeManager;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter implements OrgTreeContract {
    /**
     * Shared OrgSyncManager singleton. Both constructors register dataListener on it, and destroy
     * removes it.
     */
    private OrgSyncManager dataManager;
    private OrgTreeContract.OrgTreeView view;
    /**
     * Tree handed to the view. loadRoot never adds to it and passes it alongside items, while
     * applyChildren adds each expanded child under its parent node.
     */
    private TreeManager<com.nd.android.mycontact.bean.TreeNode> treeData;
    /**
     * -1 means the tree is rooted at the current user's organization; any other value roots it at
     * this id. The value also decides whether user counts come from getUserAmountForDao or
     * getUserAmount.
     */
    private long orgId;
    private String orgName;
    /**
     * Flat list of every node built so far: root users, root sub-organizations and the children of
     * each expansion. fetchData and destroy clear it.
     */
    private List<com.nd.android.mycontact.bean.TreeNode> items = new ArrayList();
    /**
     * Node id to OrgNode, holding organization nodes only and never users, so expandNode can get
     * back the source node for a clicked tree node.
     */
    private Map<Long, OrgNode> orgNodeMap = new HashMap();
    private Subscription searchSubscription;
    private Subscription loadSubscription;
    /**
     * On a successful sync, cancels any pending load and expansion so their results are not
     * delivered after the sync. The view is told the sync outcome whether it succeeded or not.
     */
    private OrgSyncManager.OnOrgSyncListener dataListener = new OrgSyncManager.OnOrgSyncListener() {
        @Override
        public void onSynced(boolean success) {
            if (success) {
                if (OrgTreePresenter.this.loadSubscription != null) {
                    OrgTreePresenter.this.loadSubscription.unsubscribe();
                }

                // The expansion subscription is cancelled as well, not only the root load.
                if (OrgTreePresenter.this.subNodeSubscription != null) {
                    OrgTreePresenter.this.subNodeSubscription.unsubscribe();
                }
            }

            OrgTreePresenter.this.view.onTreeChanged(success);
        }

        @Override
        public void onError(Exception e) {
            OrgTreePresenter.this.view.showException(e);
        }
    };
    /**
     * Null until loadRoot's background task resolves it. searchOrgs refuses to run while it is
     * still null.
     */
    private Organization rootOrg;


    /**
     * Uses -1 so that loadRoot roots the tree at the current user's organization; orgName stays
     * null.
     */
    public OrgTreePresenter(OrgTreeContract.OrgTreeView view) {
        this.view = view;
        this.dataManager = OrgSyncManager.getInstance();
        this.treeData = new TreeManager();
        this.dataManager.addObserver(this.dataListener);
        this.orgId = -1L;
    }

    /**
     * Roots the tree at the given organization. ensureRootOrg builds it from orgId and orgName
     * when loadRoot runs.
     */
    public OrgTreePresenter(OrgTreeContract.OrgTreeView view, long orgId, String orgName) {
        this.view = view;
        this.dataManager = OrgSyncManager.getInstance();
        this.treeData = new TreeManager();
        this.dataManager.addObserver(this.dataListener);
        this.orgId = orgId;
        this.orgName = orgName;
    }

    /**
     * First tries the organization on getUser(), then the one on getUserInfo(), and only logs each
     * failure. If both fail, rootOrg stays null and fetchData's next call on it throws, which
     * loadRoot reports through onLoadFailed.
     */
    private void loadCurrentOrg() {
        // Runs the lookups only once; later loads reuse the organization already resolved.
        if (this.rootOrg == null) {
            try {
                this.rootOrg = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
                } else {
                    Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
                }
            }

            if (this.rootOrg == null) {
                try {
                    this.rootOrg = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + e.getMessage());
                    } else {
                        Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
                    }
                }
            }

        }
    }

    /**
     * Creates a bare Organization carrying only the id and name. An organization that already
     * exists is kept, so later calls with other values change nothing.
     */
    private void ensureRootOrg(long orgId, String orgName) {
        if (this.rootOrg == null) {
            this.rootOrg = new Organization();
            this.rootOrg.setOrgId(orgId);
            this.rootOrg.setOrgName(orgName);
        }

    }

    /**
     * Wraps an OrgNode as a tree bean with its node id, parent id, name and user count. It records
     * the bean in items and the OrgNode in orgNodeMap so the node can be expanded later. A null
     * OrgNode returns null and records nothing.
     */
    private com.nd.android.mycontact.bean.TreeNode buildOrgItem(OrgNode orgNode, long userAmount) {
        com.nd.android.mycontact.bean.TreeNode org = null;
        if (orgNode == null) {
            org = null;
        } else {
            long pid = orgNode.getParentId();
            org = new com.nd.android.mycontact.bean.TreeNode(orgNode.getNodeId(), pid, orgNode.getNodeName());
            org.setCount(userAmount);
            this.items.add(org);
            this.orgNodeMap.put(orgNode.getNodeId(), orgNode);
        }

        return org;
    }

    /**
     * Wraps a User as a tree bean keyed by uid, under the given parent id, with the User attached
     * as data. Users go into items but not into orgNodeMap.
     */
    private com.nd.android.mycontact.bean.TreeNode buildUserItem(User user, long pid) {
        com.nd.android.mycontact.bean.TreeNode editUser = null;
        if (user == null) {
            editUser = null;
        } else {
            editUser = new com.nd.android.mycontact.bean.TreeNode(user.getUid(), pid, user.getNickName());
            editUser.setData(user);
            this.items.add(editUser);
        }

        return editUser;
    }

    /**
     * Rebuilds items and orgNodeMap from scratch. It adds the root users first, sorted by real
     * name, when DisplaySettings allows them, and then the root's sub-organization nodes, sorted.
     * It returns true whenever it returns; failures reach the caller as exceptions.
     */
    private boolean fetchData() throws Exception {
        this.items.clear();
        this.orgNodeMap.clear();
        if (DisplaySettings.isRootUserVisible()) {
            List<User> usrs = this.rootOrg.getUsers(-1, 0);
            if (usrs != null) {
                OrgSorter.sortUsersByRealName(usrs);
            }

            // Root-level users are given parent id 0 rather than the root organization's id.
            long pid = 0L;
            if (usrs != null) {
                for (User user : usrs) {
                    this.buildUserItem(user, pid);
                }
            }
        }

        // Copies the nodes into a fresh list, so sorting reorders this copy and not the list
        // getSubOrgNodes returned.
        List<OrgNode> list = new ArrayList();
        list.addAll(this.rootOrg.getSubOrgNodes(-1, 0));
        if (!list.isEmpty()) {
            OrgSorter.sortOrgNodes(list);
        }

        long userAmount;
        for(int i = 0; i < list.size(); ++i) {
            OrgNode node = list.get(i);

            try {
                // Same count rule as applyChildren: with orgId -1 the count comes from
                // getUserAmountForDao, otherwise from getUserAmount, and any exception falls back
                // to getUserAmount.
                if (this.orgId == -1L) {
                    userAmount = node.getUserAmountForDao();
                } else {
                    userAmount = node.getUserAmount();
                }
            } catch (Exception e) {
                e.printStackTrace();
                userAmount = node.getUserAmount();
            }

            this.buildOrgItem(node, userAmount);
        }

        if (list == null || list.isEmpty()) {
            String log = "getSubOrgNodes: orgname=%s, orgId=%d org data is empty!";
            // With an empty org name the template is logged unformatted, placeholders included;
            // with a name such as "Sales" and id 12 it becomes "orgname=Sales, orgId=12".
            if (!TextUtils.isEmpty(this.rootOrg.getOrgName())) {
                log = String.format(log, this.rootOrg.getOrgName(), this.rootOrg.getOrgId());
            }

            Logger.e(OrgTreePresenter.class, log);
            Log.e(OrgTreePresenter.class.getSimpleName(), log);
        }

        return true;
    }

    /**
     * Removes the observer first so a sync that finishes later cannot reach the view. It then
     * cancels all three subscriptions and clears items and orgNodeMap, but leaves treeData and
     * rootOrg as they are.
     */
    @Override
    public void destroy() {
        this.dataManager.removeObserver(this.dataListener);
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
        }

        if (this.loadSubscription != null) {
            this.loadSubscription.unsubscribe();
        }

        if (this.subNodeSubscription != null) {
            this.subNodeSubscription.unsubscribe();
        }

        this.items.clear();
        this.orgNodeMap.clear();
    }

    @Override
    public void loadRoot() {
        // Resolves the root organization and runs fetchData off the main thread. Any exception is
        // sent through onError. The onCompleted in finally also runs after onError, and the
        // subscriber's onCompleted is empty.
        rx.Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    if (OrgTreePresenter.this.orgId == -1L) {
                        OrgTreePresenter.this.loadCurrentOrg();
                    } else {
                        OrgTreePresenter.this.ensureRootOrg(OrgTreePresenter.this.orgId, OrgTreePresenter.this.orgName);
                    }

                    boolean isSuc = OrgTreePresenter.this.fetchData();
                    subscriber.onNext(Boolean.valueOf(isSuc));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        });
        // Not cancelled before reassignment, so a second loadRoot leaves the earlier load running
        // and only the newer one can be cancelled through this field.
        this.loadSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // Both views answer onLoadFailed with the load-failed error and its retry button.
                OrgTreePresenter.this.view.onLoadFailed();
            }

            public void onNext(Boolean aBoolean) {
                // Ignores the Boolean and passes the shared treeData and items, which fetchData
                // has just rebuilt.
                OrgTreePresenter.this.view.showTree(OrgTreePresenter.this.treeData, OrgTreePresenter.this.items);
            }
        });
    }

    /**
     * Only starts a sync. The result comes back later through dataListener, as onTreeChanged or
     * showException.
     */
    @Override
    public void refresh() {
        this.dataManager.sync(false);
    }

    @Override
    public void cancelSearch() {
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
            // Cleared so that a repeated cancelSearch, or searchOrgs, does nothing extra.
            this.searchSubscription = null;
        }

    }

    /**
     * Refuses with tree_init_not_finish_text until loadRoot has set rootOrg. Any earlier search is
     * cancelled, so only the latest search reaches the view. The same searchParam object is filled
     * in on the io thread and shown on the main thread.
     */
    @Override
    public void searchOrgs(final String keyword, final int pageSize, final int pageIndex, final boolean append) {
        if (this.rootOrg == null) {
            this.view.showMessage(ResourceIds.StringIds.tree_init_not_finish_text);
        } else {
            final OrgTreeContract.TreeSearchParam searchParam = new OrgTreeContract.TreeSearchParam();
            searchParam.keyword = keyword;
            searchParam.pageSize = pageSize;
            searchParam.pageIndex = pageIndex;
            searchParam.append = append;
            if (this.searchSubscription != null) {
                this.searchSubscription.unsubscribe();
                this.searchSubscription = null;
            }

            rx.Observable<OrgTreeContract.TreeSearchParam> task = Observable.create(new Observable.OnSubscribe<OrgTreeContract.TreeSearchParam>() {
                @Override
                public void call(Subscriber<? super OrgTreeContract.TreeSearchParam> subscriber) {
                    // Reset first, so an empty keyword, for example "", skips the search and the
                    // view receives a result whose users is null, followed by onSearchEnd.
                    searchParam.users = null;
                    if (!TextUtils.isEmpty(searchParam.keyword)) {
                        try {
                            searchParam.users = OrgTreePresenter.this.rootOrg.searchUsers(searchParam.keyword, searchParam.pageSize, searchParam.pageIndex);
                            if (searchParam.users != null) {
                                Log.e("searchParam", "searchParam.mList" + searchParam.users.size() + " searchParam.num " + searchParam.pageSize + " searchParam.page " + searchParam.pageIndex);
                            } else {
                                Log.e("searchParam", "searchParam.mList is empty searchParam.num " + searchParam.pageSize + " searchParam.page " + searchParam.pageIndex);
                            }

                            if (searchParam.users != null) {
                                OrgSorter.sortUsers(searchParam.users);
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                Logger.e(OrgTreePresenter.class, "searchOrg:" + e.getMessage());
                            } else {
                                Logger.e(OrgTreePresenter.class, "searchOrg: not error message!");
                            }

                            // The method keeps going after onError and also calls onNext and
                            // onCompleted, so the view's error path relies on onError's own
                            // showSearchResult plus the tree_data_load_faild message.
                            subscriber.onError(e);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }

                    subscriber.onNext(searchParam);
                    subscriber.onCompleted();
                }
            });
            this.searchSubscription = task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrgTreeContract.TreeSearchParam>() {
                public void onCompleted() {
                    OrgTreePresenter.this.view.onSearchEnd();
                }

                public void onError(Throwable e) {
                    // Shows searchParam even on failure, so the view gets a null or partly filled
                    // result together with the error message.
                    OrgTreePresenter.this.view.showSearchResult(searchParam);
                    OrgTreePresenter.this.view.showMessage(ResourceIds.StringIds.tree_data_load_faild);
                }

                public void onNext(OrgTreeContract.TreeSearchParam searchParam) {
                    OrgTreePresenter.this.view.showSearchResult(searchParam);
                }
            });
        }
    }

    /**
     * Holds the expansion in progress. onCompleted resets it to null, and a new expandNode, a
     * successful sync or destroy unsubscribes it.
     */
    private Subscription subNodeSubscription;

    /**
     * Looks up the OrgNode registered for the clicked node's id and cancels any earlier expansion,
     * so at most one expansion runs through this field. Sub-organizations and users are fetched
     * and sorted on the io thread and applied to the tree on the main thread. The view's loading
     * state is hidden in both onCompleted and onError.
     */
    @Override
    public void expandNode(TreeNode node, int pos) {
        final OrgNode orgNode = this.orgNodeMap.get(node.getId());
        if (this.subNodeSubscription != null) {
            this.subNodeSubscription.unsubscribe();
        }

        rx.Observable<SubNodeParam> task = Observable.create(new Observable.OnSubscribe<SubNodeParam>() {
            @Override
            public void call(Subscriber<? super SubNodeParam> subscriber) {
                try {
                    SubNodeParam param = new SubNodeParam();
                    // Both lists are fetched with the same arguments fetchData uses for the root,
                    // and each is sorted only when non-null.
                    param.orgNodes = orgNode.getSubOrgNodes(-1, 0);
                    if (param.orgNodes != null) {
                        OrgSorter.sortOrgNodes(param.orgNodes);
                    }

                    param.users = orgNode.getUsers(-1, 0);
                    if (param.users != null) {
                        OrgSorter.sortUsersByRealName(param.users);
                    }

                    subscriber.onNext(param);
                } catch (DaoException e) {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Logger.e(OrgTreePresenter.class, "getSubNodes:" + e.getMessage());
                    } else {
                        Logger.e(OrgTreePresenter.class, "getSubNodes: not error message!");
                    }

                    Log.e("OrgTreeView", "Method addSubData:" + e.getMessage());
                    subscriber.onError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        });
        this.subNodeSubscription = task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SubNodeParam>() {

            public void onCompleted() {
                OrgTreePresenter.this.view.hideLoading();
                OrgTreePresenter.this.subNodeSubscription = null;
            }

            public void onError(Throwable e) {
                OrgTreePresenter.this.view.showMessage(ResourceIds.StringIds.tree_network_error);
                OrgTreePresenter.this.view.hideLoading();
            }

            public void onNext(SubNodeParam loadSubNodeParam) {
                OrgTreePresenter.this.applyChildren(node, loadSubNodeParam);
            }
        });
    }

    /**
     * Adds the fetched users first and then the sub-organizations as children of node in treeData.
     * Each child is also appended to items, and each sub-organization goes into orgNodeMap so it
     * can be expanded in turn. A null param changes nothing and does not notify the view.
     */
    private void applyChildren(TreeNode node, SubNodeParam param) {
        if (param != null) {
            List<OrgNode> orgBackList = param.orgNodes;
            List<User> userBackList = param.users;
            if (userBackList != null) {
                for(int j = 0; j < userBackList.size(); ++j) {
                    User user = userBackList.get(j);
                    com.nd.android.mycontact.bean.TreeNode bean = this.buildUserItem(user, node.getId());
                    this.treeData.addChild(node, bean);
                }
            }

            if (orgBackList != null) {
                for(int i = 0; i < orgBackList.size(); ++i) {
                    OrgNode child = orgBackList.get(i);
                    long userAmount;
                    try {
                        if (this.orgId == -1L) {
                            userAmount = child.getUserAmountForDao();
                        } else {
                            userAmount = child.getUserAmount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        userAmount = child.getUserAmount();
                    }

                    com.nd.android.mycontact.bean.TreeNode bean = this.buildOrgItem(child, userAmount);
                    this.treeData.addChild(node, bean);
                }
            }

            boolean isDataChage = false;
            // For example, 0 sub-organizations and 2 users gives true, while both lists null or
            // empty gives false and the view is told nothing changed.
            if (orgBackList != null && orgBackList.size() > 0 || userBackList != null && userBackList.size() > 0) {
                isDataChage = true;
            }

            this.view.updateNode(isDataChage, this.treeData, node);
        }

    }

    /**
     * Carries both child lists from the io thread to the main thread in a single onNext.
     */
    private static class SubNodeParam {
        public List<OrgNode> orgNodes;
        public List<User> users;
    }
}
