/*
 * Presenter that loads an organization tree for an OrgListView on background threads and hands
 * results back on the Android main thread. loadRoot resolves the current user's organization and
 * shows it as the root, expandNode fetches the children of a tapped node through VORGManager, and
 * searchOrgs pages through organization search results. Each kind of work has its own Subscription
 * field, which is non-null only while that work runs. loadRoot ignores a call while its load runs,
 * while expandNode and a non-append search replace the running one, and destroy unsubscribes all
 * three. Every result becomes a TreeBean through toTreeBean, which keeps the Organization as the
 * bean's data.
 */
package com.nd.android.mycontact.presenter;

import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.bean.TreeBean;
import com.nd.android.mycontact.contract.OrgListContract;
import com.nd.android.mycontact.tree.TreeNode;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter2 implements OrgListContract {
    /**
     * Fetched in the constructor and again in refresh, and used on the io thread for
     * sub-organization and search queries.
     */
    protected VORGManager vorgManager;

    protected Subscription treeSubscription; // 加载树形列表的异步对象
    protected Subscription searchSubscription; // 搜索组织的异步对象
    protected Subscription childSubscription; // 加载选中节点的子树

    protected OrgListContract.OrgListView view;

    public OrgTreePresenter2(OrgListContract.OrgListView view){
        this.view = view;
        vorgManager = VORGManager.getInstance();
    }

    @Override
    public void refresh() {

        // Only re-reads the VORGManager singleton; nothing already shown is reloaded, so the
        // caller must run loadRoot or expandNode to see new data.
        vorgManager = VORGManager.getInstance();
    }

    @Override
    public void destroy() {
        if (treeSubscription != null) {
            treeSubscription.unsubscribe();
        }

        if (childSubscription != null) {
            childSubscription.unsubscribe();
        }

        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

    }

    private void ensureReady() throws Exception{
    }


    /**
     * Tries the user's organization first, then the one from the user info, and only logs a
     * failure in either. The id found is looked up again through OrgTreeHelper.getOrganization.
     * The result may be null, which loadRoot turns into a load error.
     */
    protected Organization getCurrentOrganization() throws  Exception{

        Organization blOrg = null;

        try {
            blOrg = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (blOrg == null) {
            try {
                blOrg = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(blOrg != null){
            blOrg = OrgTreeHelper.getOrganization(blOrg.getOrgId());
        }

        return blOrg;
    }

    /**
     * Wraps the resolved organization in a one-element list, and loadRoot makes one root TreeBean
     * per element, so with this implementation the root list has a single entry.
     */
    protected List<Organization> toOrgList(Organization blOrg) throws  Exception{
        List<Organization> organizations = new ArrayList<Organization>();
        organizations.add(blOrg);
        return organizations;
    }

    @Override
    public void loadRoot() {
        // A root load already in flight makes this call a no-op; onCompleted or onError clears the
        // field, after which loadRoot can run again.
        if (treeSubscription == null) {
            view.onLoadStart();
            treeSubscription = Observable.create(new Observable.OnSubscribe<List<TreeBean>>() {
                @Override
                public void call(Subscriber<? super List<TreeBean>> subscriber) {
                    try {
                        ensureReady();
                        Organization blOrg =  getCurrentOrganization();
                        // A null organization is turned into an exception so the subscriber's
                        // onError shows tree_load_fail_text instead of an empty tree.
                        if(blOrg == null){
                            throw new Exception("org is null");
                        }
                        List<Organization> organizations = toOrgList(blOrg);
                        List<TreeBean> treeBeans = new ArrayList<>();
                        if (organizations.size() != 0) {

                            for (Organization organization : organizations) {
                                TreeBean treeBean = toTreeBean(null, organization);
                                treeBeans.add(treeBean);
                            }
                        }
                        subscriber.onNext(treeBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TreeBean>>() {
                // Runs on the main thread because of observeOn; it hides the spinner started by
                // onLoadStart and clears the field so the next loadRoot is accepted.
                @Override
                public void onCompleted() {
                    view.hideLoading();
                    treeSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    view.hideLoading();
                    view.showMessage(ResourceIds.StringIds.tree_load_fail_text);
                    treeSubscription = null;
                }

                @Override
                public void onNext(List<TreeBean> treeNodes) {
                    view.showOrgs(treeNodes);
                }
            });
        }
    }

    @Override
    public void expandNode(int position, final TreeNode node) {
        if (node != null) {
            // Only the latest expansion delivers: a child load still running is cancelled before
            // the new one starts, so tapping two nodes quickly shows only the second node's
            // children.
            if (childSubscription != null) {
                childSubscription.unsubscribe();
            }

            view.onLoadStart();
            childSubscription = Observable.create(new Observable.OnSubscribe<List<TreeBean>>() {
                @Override
                public void call(Subscriber<? super List<TreeBean>> subscriber) {
                    try {
                        long id = node.getId();
                        // 虚拟组织节点按根节点处理，ID为0
                        if (node.getId() == VORGManager.getInstance().getVOrganizationId()) {
                            id = 0;
                        }

                        List<Organization>  organizations = vorgManager.getSubOrganization(id, -1, 0);
                        // A null or empty reply reaches showTree as a null list rather than an
                        // empty one; the return still runs the finally block, so the load
                        // completes and the spinner hides.
                        if (organizations == null || organizations.size() == 0) {
                            subscriber.onNext(null);
                            return;
                        }
                        List<TreeBean> treeBeans = new ArrayList<>();
                        if (organizations.size() != 0) {

                            for (Organization organization : organizations) {
                                // Children are also built with a null parent, so each child bean
                                // carries parentId 0; the expanded node reaches the view
                                // separately through showTree's node argument.
                                TreeBean treeBean = toTreeBean(null, organization);
                                treeBeans.add(treeBean);
                            }
                        }
                        subscriber.onNext(treeBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TreeBean>>() {
                @Override
                public void onCompleted() {
                    childSubscription = null;
                    view.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    childSubscription = null;
                    view.hideLoading();
                    view.showMessage(ResourceIds.StringIds.tree_load_fail_text);
                }

                @Override
                public void onNext(List<TreeBean> treeNodes) {
                    view.showTree(position, node, treeNodes);
                }
            });
        }
    }

    @Override
    public void searchOrgs(final String keyword, final int page, final int size, final boolean append) {
        // While a search runs, a request for another page (append true) is dropped rather than
        // queued, so page loads never overlap, but a fresh search (append false) cancels the
        // running one. For example, asking for page 2 while page 1 is still loading does nothing,
        // and the caller must ask again once it finishes.
        if (searchSubscription != null) {
            if(append){
                return;
            }
            searchSubscription.unsubscribe();
        }

        view.onLoadStart();
        searchSubscription = Observable.create(new Observable.OnSubscribe<OrgSearchParam>() {
            @Override
            public void call(Subscriber<? super OrgSearchParam> subscriber) {
                try {
                    // The keyword, page size and append flag travel with the results so the view
                    // gets them back together; the page number is not stored.
                    OrgSearchParam params = new OrgSearchParam();
                    params.keyword = keyword;
                    params.pageSize = size;
                    params.append = append;

                    // The arguments go in the order size, then page.
                    params.orgs = vorgManager.searchOrganizations(keyword, size, page);

                    subscriber.onNext(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrgSearchParam>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                searchSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                searchSubscription = null;
                // Search failures show tree_data_load_faild, a different message from the tree
                // loads' tree_load_fail_text.
                view.showMessage(ResourceIds.StringIds.tree_data_load_faild);
            }

            @Override
            public void onNext(OrgSearchParam orgSearchParam) {
                view.showSearchResult(orgSearchParam);
            }
        });
    }

    @Override
    public void cancelSearch() {
        // After unsubscribing, the subscriber gets no onCompleted, so the field is cleared and the
        // spinner hidden here instead.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
            view.hideLoading();
        }
    }


    private TreeBean toTreeBean(TreeNode parent, Organization org) {
        // A null organization yields null, which loadRoot and expandNode add to their list as a
        // null element.
        if (org == null) {
            return null;
        }

        long parentId = 0;
        if (parent != null) {
            parentId = parent.getId();
        }
        // The display name comes from OrgTreeHelper, and the Organization is attached as data so
        // it can be read back from the bean.
        String name = OrgTreeHelper.getOrgDisplayName(org);
        TreeBean treeNode = new TreeBean(org.getOrgId(), parentId, name);
        treeNode.setData(org);
        return treeNode;
    }
}
