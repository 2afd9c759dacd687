/*
 * Shows a user's profile page: a header view with user details above a pull-to-refresh list of
 * page category items, which PageInfoRetrieveCommand loads. Each refresh runs two jobs, the header
 * load and the list retrieval, and records them in taskStates. Whichever job finishes last calls
 * finishRefresh, which ends the refresh animation and resets requestState. Only server list data
 * starts LoadMsgTask, which fetches message counts for each item. Item clicks pass through
 * ActivityHandler, and guests are sent to the login page for items that need it.
 */
package com.nd.android.meui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.meui.R;
import com.nd.android.meui.adapter.MeListAdapter;
import com.nd.android.meui.business.ListRequestState;
import com.nd.android.meui.business.cache.PageInfoRetrieveCommand;
import com.nd.android.meui.util.ErrorMessageUtils;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.meui.util.PageUrlUtils;
import com.nd.android.meui.view.MeHomePageHeaderView;
import com.nd.android.pagesdk.bean.ItemMsg;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.action.ActionDispatcher;
import utils.action.EventListener;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 用户个人信息主页
 */
public class MeHomePageActivity extends SocialBaseCompatActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, MeHomePageHeaderView.HeaderCallback, EventListener{

    private PullToRefreshListView listView;
    private MeHomePageHeaderView headerView;
    private MeListAdapter adapter;  //listview适配器
    
    private long uid;  //当前显示的个人资料的用户id
    /**
     * This handler goes to the header view, carries item-click messages and serves as the callback
     * handler of dataListener.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private boolean isSelf = false; //是否自己的个人信息界面
    /*
     * 加载数据的状态，防止重复刷新数据
     */
    private ListRequestState requestState = ListRequestState.NORMAL;

    /**
     * 下载列表数据的命令
     */
    private PageInfoRetrieveCommand requestTask = null;

    /**
     * 标记AsyncTask是否执行完成
     */
    private HashMap<AsyncTaskName, Boolean> taskStates = new HashMap<AsyncTaskName, Boolean>();
    
    /**
     * 是否游客
     */
    private boolean isGuest = false;

    /**
     * Stays false until the first pull refresh gets past the network check. After that, an offline
     * pull only shows a toast and cancels the animation after 300 ms, without requesting data.
     */
    private boolean hasPulled = false;
    
    //缓存唯一标识的key/value
    PageInfoCacheDao.CacheExtraKey cacheExtraKey = new PageInfoCacheDao.CacheExtraKey(){

        // Builds the key from the logged-in user's uid; uid 42 gives "cache_uid=42". With no
        // current user or no user object it returns "".
        @Override
        public String getCacheExtraKey() {
            String extra = "";
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if(currentUser!=null){
                User user = currentUser.getUser();
                if(user!=null){
                    extra = "cache_uid=" + String.valueOf(user.getUid());
                }
            }
            return extra;
        }
        
    };

    @Override
    public void onHeaderLoaded() {
        onTaskFinished(AsyncTaskName.HEADER);
    }

    /**
     * If every other task is already flagged done, this finish completes the refresh; otherwise it
     * only flags itself. From both false: the first job to finish sets its flag, and the second
     * sees the other true and calls finishRefresh.
     */
    private synchronized void onTaskFinished(AsyncTaskName taskName){
        if(isOtherTasksDone(taskName)){
            finishRefresh();
        }else{
            taskStates.put(taskName, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.me_activity_homepage);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Intent intent = getIntent();
        // A missing extra reads as 0, which the check below treats as the current user's own page.
        uid = intent.getLongExtra("uid", 0L);
        long curUid = MeUtils.getCurrentUserId();

        LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(this);
        // Only the user's own page registers these three receivers, and onDestroy unregisters them
        // under the same isSelf test. isSelf is set nowhere else, so the two stay matched.
        if(uid == curUid || uid == 0L){  //显示自己的个人信息
            isSelf = true;
            uid = curUid;
            //更新个人头像头像
            localMgr.registerReceiver(avatarReceiver, new IntentFilter("changeAvatar"));

            //监听是否有个人新版本
            IntentFilter newIntentFilter = new IntentFilter();
            newIntentFilter.addAction("com.nd.android.me.new_version");
            localMgr.registerReceiver(newVersionReceiver, newIntentFilter);

            //监听用户信息更新广播
            IntentFilter intentFilter = new IntentFilter("com.nd.android.me.update_uc_info");
            localMgr.registerReceiver(userInfoReceiver, intentFilter);

        }
        // Registered for every page, but refreshData ignores a login notification unless isSelf.
        ActionDispatcher.getInstance().register("me_action_login_in", this);  //收到登录广播，更新用户信息

        // Opened as a tab, the page shows no up arrow; otherwise up calls onSupportNavigateUp and
        // closes it.
        if(intent.hasExtra("page_type") && intent.getStringExtra("page_type").equals("page_type_tab")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        //顶部显示个人信息部分
        headerView = new MeHomePageHeaderView(this);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        adapter = new MeListAdapter(this);
        // Built once with isSelf and the cache key supplier, then posted again on every pull
        // refresh.
        requestTask = new PageInfoRetrieveCommand(isSelf, cacheExtraKey);
        // 设置 ListView 顶部的数据类别数据
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Both tasks start unfinished, so the first refresh waits for the header and the list.
        setAllTaskStates(false);
        refreshData(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 刷新数据
     * @param isLoginNotify 是否收到登录广播
     */
    private void refreshData(boolean isLoginNotify){
        // A call at startup always goes ahead, but a login notification only matters on the user's
        // own page. After login, uid switches to the newly logged-in user.
        if(!isLoginNotify || isSelf){
            isGuest = UCManager.getInstance().isGuest();
            if(isLoginNotify){
                uid = MeUtils.getCurrentUserId();
            }

            // A guest on their own page gets a login prompt instead of a header. The header task
            // is marked finished at once, so the refresh can complete on the list result alone.
            if(shouldShowHeader()){
                headerView.load(uid, isSelf, this, handler);
            }else{
                headerView.showLoginPrompt();
                onHeaderLoaded();
            }
            //触发下拉刷新
            listView.onRefreshComplete();
            // setRefreshing starts a refresh that reaches onRefresh, where the list command is
            // posted and the header is refreshed.
            listView.setRefreshing(false);
        }

    }

    /**
     * 新版本提示广播
     */
	private BroadcastReceiver newVersionReceiver  = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the current items; no data is reloaded.
            if(!isFinishing()){
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(this);
        // Unregistering follows the same isSelf test that guarded registration in onCreate.
        if (isSelf) {
            localMgr.unregisterReceiver(avatarReceiver);
            localMgr.unregisterReceiver(newVersionReceiver);
            localMgr.unregisterReceiver(userInfoReceiver);

            avatarReceiver = null;
            newVersionReceiver = null;
            userInfoReceiver = null;
        }
        ActionDispatcher.getInstance().unregister("me_action_login_in", this);
        // ActivityHandler already holds the activity only weakly, so messages still queued after
        // this find no activity once it is collected.
        handler = null;
    }

    /**
     * userInfoReceiver sets this flag while the page is in the background; onRestart clears it and
     * starts one refresh.
     */
    private boolean needsRefresh = false;
    @Override
    protected void onRestart() {
        super.onRestart();
        if(needsRefresh){
            needsRefresh = false;
            //触发下拉刷新
            listView.onRefreshComplete();
            listView.setRefreshing(false);
        }

    }

    /**
     * 更新用户信息广播
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()){
                // Delays the reload until the user returns to the page instead of refreshing while
                // it is hidden.
                needsRefresh = true;
            }
        }
    };

    /**
     * 更新用户头像广播
     */
    private BroadcastReceiver avatarReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(headerView != null){
                headerView.onAvatarChanged();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The parent's adapter includes the list header; the header view was added without data,
        // so its item is null and is skipped below.
        PageCategoryItem itemInfo = (PageCategoryItem) parent.getAdapter().getItem(position);
        if(itemInfo != null){
            Message msg = Message.obtain();
            msg.obj = itemInfo;
            // what carries the item's own code. ActivityHandler treats 512 as an avatar click and
            // any other message holding a PageCategoryItem as an item click.
            msg.what = itemInfo.getWhat();
            MeUtils.sendMessageDelayed(msg, handler);
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Allows one pull refresh at a time: while requestState is PULL_DOWN_REFRESH, another call
        // returns at once. finishRefresh or the delayed offline runnable sets it back to NORMAL.
        synchronized(this){
            if(requestState == ListRequestState.PULL_DOWN_REFRESH){
                return ;
            }else{
                requestState = ListRequestState.PULL_DOWN_REFRESH;
            }
        }

        //无网络
        if(!MeUtils.isNetworkAvailable(this)){
            MeUtils.showToastById(this, R.string.me_network_not_available);
            // On the first refresh, being offline only shows the toast and then falls through to
            // post the command anyway.
            if(hasPulled){
                //非首次刷新时，只延迟取消刷新状态
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if(listView != null){
                            listView.onRefreshComplete();
                        }

                        requestState = ListRequestState.NORMAL;
                    }

                }, 300);
                return ;
            }
        }

        hasPulled = true;
        // Resetting both flags before starting the two jobs makes finishRefresh wait for both
        // again.
        setAllTaskStates(false);
        PageDelegate pageDelegate = new PageDelegate(this);
        // dataListener receives the cache and server results, and its done marks LIST_DATA
        // finished.
        pageDelegate.postCommand(requestTask, dataListener, null, true);
        if(shouldShowHeader()){
            headerView.refresh(pageDelegate);
        }else{
            // With no header to load, the header task counts as finished right away.
            onTaskFinished(AsyncTaskName.HEADER);
        }
    }

    /**
     * 是否显示头部
     */
    private boolean shouldShowHeader(){

        // False only for a guest on their own page; another user's page always shows a header.
        return !isGuest || !isSelf;
    }

    /**
     * Writes an entry for every enum value, so isOtherTasksDone never unboxes a missing entry once
     * onCreate has called this.
     */
    private void setAllTaskStates(boolean flag){
        AsyncTaskName[] names = AsyncTaskName.values();
        for(AsyncTaskName name : names){
            taskStates.put(name, flag);
        }
    }

    /**
     * 页面AsyncTask名枚举
     */
    private enum AsyncTaskName{
        HEADER, //下载用户信息
        LIST_DATA   //下载列表数据
    }

    /**
     * Activity内部使用的Handler，防止内存泄漏
     */
    private static class ActivityHandler extends Handler{
        /**
         * A weak reference, so pending messages don't keep a closed activity in memory.
         */
        private WeakReference<MeHomePageActivity> activityRef;

        public ActivityHandler(MeHomePageActivity activity){
            activityRef = new WeakReference<MeHomePageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeHomePageActivity activity = activityRef.get();
            if(activity != null){
                // 512 is the code used for a click on the avatar.
                if(msg.what == 512){  //点击头像
                    if(activity.headerView != null){
                        activity.headerView.onAvatarClick();
                    }
                }else if(msg.obj != null && msg.obj instanceof PageCategoryItem){
                    activity.handleItemClick((PageCategoryItem)msg.obj);
                }
            }
        }

    }

    /**
     * 列表项点击事件处理
     */
    private void handleItemClick(PageCategoryItem itemInfo){
        // Separators and group headings ignore clicks.
        if(itemInfo != null && itemInfo.getItemLevel() != PageCategoryItem.ItemLevel.SEPARATOR && itemInfo.getItemLevel() != PageCategoryItem.ItemLevel.GROUP){
            if(isGuest){
                // For a guest, login is required unless the item's addition is JSON with
                // need_login other than 1. An empty addition or unparsable JSON keeps the default,
                // so the login page opens. {"need_login":0} or JSON without the key lets the item
                // open.
                boolean needLogin = true;
                String addition = itemInfo.getAddition();
                if(!TextUtils.isEmpty(addition)){
                    try {
                        JSONObject json = new JSONObject(addition);
                        needLogin = (json.optInt("need_login") == 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(needLogin){
                    PageUrlUtils.openLoginPage(this);
                    return ;
                }
            }
            String uri = itemInfo.getTargetUri();
            // An item with no target uri only shows the "future function" toast.
            if(TextUtils.isEmpty(uri)){
                MeUtils.showToastById(this, R.string.me_future_function);
            }else{
                Logger.i("MeHomePageActivity", "onItemClick uri : " + uri);
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                // The uid of the page owner, not of the viewer, goes to openUriByType, along with
                // the nickname when User has it cached.
                urlParamValue.uid = uid;
                //获取当前用户信息
                User user = User.getUserInfoFromCache(uid);
                if(user != null){
                    urlParamValue.nickName = user.getNickName();
                }
                PageUrlUtils.openUriByType(this, uri, itemInfo.getTargetType(), urlParamValue);
                //清除item上的小红点
                adapter.clearItemBadge(itemInfo);
            }
        }
    }

    /**
     * 判断其它的AsyncTask是否执行完成
     */
    private boolean isOtherTasksDone(AsyncTaskName asyncTaskName){
        // Returns true when every task except the given one is flagged done; with two tasks, that
        // is just the other one.
        boolean isDone = true;
        AsyncTaskName[] names = AsyncTaskName.values();
        for(AsyncTaskName name : names){
            if(asyncTaskName != name){
                if(!taskStates.get(name)){
                    isDone = false;
                    break;
                }
            }
        }
        return isDone;
    }
    
    /**
     * 更新标题栏
     */
    private void updateTitle() {
        // Used by done only when no page title came with the data.
        if(isSelf){
            getSupportActionBar().setTitle(R.string.me_my_homepage_title);
        }else{
            getSupportActionBar().setTitle(R.string.me_other_homepage_title);
        }
    }

    /**
     * 当前列表项是否为空
     */
    private boolean isListEmpty(){
        //仅处理自己的homepage
        if(!isSelf){
            return false;
        }
        // For example, a list whose only item is a GROUP heading counts as empty, so done replaces
        // it with the default items.
        List<PageCategoryItem> data = adapter.getItems();
        if(data == null){
            return true;
        }else if(data.size() == 0){
            return true;
        }else if(data.size() == 1){  //只有一个分组项时也算为空
            return data.get(0).getItemLevel() == PageCategoryItem.ItemLevel.GROUP;
        }else{
            return false;
        }
    }
    
    /**
     * Receives the results of requestTask. Cache and server data both go through updateView, so
     * whichever arrives later replaces the list. View work is moved to the UI thread with
     * runOnUiThread.
     */
    private IDataRetrieveListener<PageInfo> dataListener = new IDataRetrieveListener() {
        
        @Override
        public Handler getCallBackLooperHandler() {
            return handler;
        }

        @Override
        public void onCacheDataRetrieve(Object data, boolean expire) {
            handleCacheData((PageInfo) data, expire);
        }

        @Override
        public void onServerDataRetrieve(Object data) {
            handleServerData((PageInfo) data);
        }

        public void handleCacheData(PageInfo model, boolean expire) {
            Logger.d("MeHomePageActivity", "onCacheData result " + model);
            updateView(model, true);
        }

        public void handleServerData(PageInfo model) {
            Logger.d("MeHomePageActivity", "onServerDataRetrieve result " + model);
            updateView(model, false);
        }
        
        private void updateView(final PageInfo model, final boolean isCache){
            // A null model leaves the list as it is; done may still fill in default items.
            if(model != null){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(model.getPageTitle())){
                            getSupportActionBar().setTitle(model.getPageTitle());
                        }
                        // A null item list leaves the adapter unchanged, and only the title may be
                        // updated.
                        List<PageCategoryItem> meItemInfos = MeUtils.buildCategoryItems(model);
                        if(meItemInfos != null){
                            adapter.setItems(meItemInfos);
                            adapter.notifyDataSetChanged();

                            // Only server results start LoadMsgTask; cached items appear without
                            // fetching message counts.
                            if(!isCache){
                                // 异步加载消息
                                new LoadMsgTask(meItemInfos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                });
            }

        }

        // Runs on the UI thread: fills default items if the own page is still empty, sets a
        // fallback title if none came from the data, then marks LIST_DATA finished.
        @Override
        public void done() {
            Logger.d("MeHomePageActivity", "done");

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (isListEmpty()) {
                        adapter.setItems(MeUtils.createDefaultItems(MeHomePageActivity.this));
                        adapter.notifyDataSetChanged();
                    }

                    ActionBar actionBar = getSupportActionBar();
                    if (TextUtils.isEmpty(actionBar.getTitle())) {
                        updateTitle();
                    }
                    // Pairs with the header's onHeaderLoaded; whichever of the two comes last
                    // calls finishRefresh.
                    onTaskFinished(AsyncTaskName.LIST_DATA);
                }
                
            });
        }

        @Override
        public void onException(final Exception e) {
            Logger.d("MeHomePageActivity", " onException ");

            // Only a DaoException shows a toast; any other exception is only printed, and a null
            // one is ignored.
            if (e != null) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                
                    @Override
                    public void run() {
                        if (e instanceof DaoException) {
                            MeUtils.showToast(MeHomePageActivity.this, ErrorMessageUtils.getErrorMessage(
                                    MeHomePageActivity.this,
                                    (DaoException) e));
                        }
                    }

                });
            }
        }

    };
    
    /**
     * Runs on the thread pool over the same item objects given to the adapter and changes them in
     * place. notifyDataSetChanged on the UI thread then shows the new counts.
     */
    private class LoadMsgTask extends AsyncTask<Void, PageCategoryItem, Void>{
        private List<PageCategoryItem> items;

        public LoadMsgTask(List<PageCategoryItem> items){
            this.items = items;
        }
        @Override
        protected Void doInBackground(Void... params) {
            if(items != null && items.size() != 0){
                for(PageCategoryItem item : items){
                    String addition = item.getAddition();
                    if(!TextUtils.isEmpty(addition)){
                        try {
                            JSONObject json = new JSONObject(addition);
                            String msgUrl = json.optString("msg_url");
                            // Items are fetched one at a time, in list order, with a blocking GET
                            // for each msg_url that PageUrlUtils.isHttpUrl accepts. A
                            // ResourceException or unparsable addition skips that item only.
                            if(PageUrlUtils.isHttpUrl(msgUrl)){
                                try {
                                    ItemMsg appMsg = new ClientResource(msgUrl).get(ItemMsg.class);
                                    // Set before publishProgress, so the redraw in
                                    // onProgressUpdate sees the new count and tip.
                                    item.setMsgCount(appMsg.getMsgCount());
                                    item.setShowTip(appMsg.getHasTip());
                                    publishProgress(item);
                                } catch (ResourceException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }
        @Override
        protected void onProgressUpdate(PageCategoryItem... values) {
            super.onProgressUpdate(values);
            // No redraw once the activity is finishing, though the background loop keeps fetching.
            if(values != null && values.length != 0 && !isFinishing()){
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Called on the login action registered in onCreate; refreshData(true) decides whether this
     * page needs to reload.
     */
    @Override
    public void onActionReceived() {
        if (!isFinishing()) {
            refreshData(true);
        }
    }

    @Override
    public void onActionCompleted() {
    }

    /**
     * 刷新完成
     */
    private synchronized void finishRefresh(){
        // With every flag true, any further onTaskFinished before the next refresh calls
        // finishRefresh again instead of waiting.
        setAllTaskStates(true);
        listView.onRefreshComplete();    //取消刷新状态
        requestState = ListRequestState.NORMAL;
    }

    /**
     * Closes the page the same way the up button does.
     */
    public void performBack(View view) {
        finish();
    }
}
