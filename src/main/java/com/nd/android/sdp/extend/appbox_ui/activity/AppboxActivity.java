/*
 * Shows a categorized list of apps, filters it by keyword, and exposes a refresh action in the
 * toolbar. It also shows an advert banner and tracks an upgrade dialog. onCreate inflates a themed
 * layout, wires the views and listeners, and starts the first load through refresh(), which hands
 * the work to AppListController. The public callbacks (cache result, network result, error,
 * finish) update the main list and move refreshState through its stages. Search fills a second
 * list from the categories already in the main adapter, and back or the toolbar's navigation icon
 * leaves search before it closes the screen.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.ImageCacheConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.adapter.CategoryListAdapter;
import com.nd.android.sdp.extend.appbox_ui.controller.AppListController;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.List;

import utils.event.ActionDispatcher;
import utils.event.EventListener;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * The activity is its own listener for several roles: the toolbar menu, the search button, list
 * item clicks, upgrade dialog dismissal, and login events from ActionDispatcher.
 */
public class AppboxActivity extends SocialBaseCompatActivity implements DialogInterface.OnDismissListener, Toolbar.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, EventListener {

    /**
     * Adds nothing to the base Handler and is only handed out by getHandler(). Being a static
     * nested class, it holds no implicit reference to the activity.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

        }
    }

    private enum RefreshState {
        NORMAL,
        LOADING_CACHE,
        LOADING_NET,
        FINISH
    }

    /**
     * Created during field initialization, before onCreate, so the controller receives the
     * activity before any view exists.
     */
    private AppListController presenter = new AppListController(this);

    private ListView listView;

    private ListView searchListView;

    private TextView searchTipView;

    private EditText searchEditText;

    private View loadingView;

    private View searchLayout;

    private CategoryListAdapter appAdapter;

    private CategoryListAdapter searchAdapter;

    private Toolbar toolbar;

    private UpgradeDialog upgradeDialog;

    private AdvertView advertView;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity.
     */
    private MessageHandler handler = new MessageHandler();

    /**
     * True while search results replace the main list; handleBack reads it to decide between
     * leaving search and finishing.
     */
    private boolean searching = false;

    /**
     * The true initializer is overwritten in initViews, where a missing intent extra yields false.
     */
    private boolean showBackButton = true;

    private boolean showRefreshMenu = false;

    /**
     * Only NORMAL lets refresh() start. It moves to LOADING_CACHE in refresh(), then to
     * LOADING_NET when cached data arrives, and back to NORMAL only in onLoadFinished(). Until
     * then every refresh is refused with a toast. Writes happen under synchronized(this).
     */
    private volatile RefreshState refreshState = RefreshState.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        // Inflating through a context themed with CommonBase_Theme resolves the layout's
        // attributes against that theme. The decor view is passed only for layout params, since
        // attachToRoot is false, and setContentView attaches the view.
        LayoutInflater inflater = LayoutInflater.from(ThemeContextHelper.createThemedContext(this, R.style.CommonBase_Theme));
        View view = inflater.inflate(R.layout.appbox_activity_app_list, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(view);
        // initViews must run before initData, because refresh() touches searchTipView, loadingView
        // and advertView.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.appbox_name);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        showBackButton = getIntent().getBooleanExtra("show_back_button", false);
        setDisplayBackButton(showBackButton);

        advertView = (AdvertView) findViewById(R.id.appbox_advert_view);
        // Advert URL parameters are set only for a signed-in, non-guest user with a User object;
        // onLogin sets them again after a later login.
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null) {
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (user != null) {
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                urlParamValue.uid = user.getUid();
                urlParamValue.displayName = UserInfoUtils.getDisplayName(user);
                advertView.setUrlParamValue(urlParamValue);
            }
        }

        searchTipView = (TextView) findViewById(R.id.app_search_tip_view);

        loadingView = findViewById(R.id.flLoading);

        listView = (ListView) findViewById(R.id.app_list);
        appAdapter = new CategoryListAdapter(this, this);
        listView.setAdapter(appAdapter);

        searchLayout = findViewById(R.id.appbox_search_layout);

        searchEditText = (EditText) findViewById(R.id.appbox_search_edit);

        searchListView = (ListView) findViewById(R.id.app_search_list);

        // The search bar starts hidden unless the static flag is set, and onLoadFinished can hide
        // it again when no categories load.
        if (AppboxComponent.sShowSearchBar) {
            searchLayout.setVisibility(View.VISIBLE);
        }

    }

    private void setDisplayBackButton(boolean needBackBtn) {

        if (needBackBtn) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

    }

    /**
     * The toolbar's navigation icon takes the same path as the hardware back key.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleBack();
        }
    };

    private void initListeners() {

        findViewById(R.id.appbox_search_btn).setOnClickListener(this);

        // Registration under this key is undone with the same key in onDestroy; onLogin and
        // onLogout arrive through this listener.
        ActionDispatcher.getInstance().addListener("appbox_login_listener", this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item id 1 is the value that onMenuItemClick and setRefreshMenuVisible look up, so the
        // three must stay in step.
        MenuItem refresh = menu.add(Menu.NONE, 1, 100, R.string.appbox_menu_refresh);
        refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(refresh, R.drawable.general_top_icon_refresh);
        toolbar.setOnMenuItemClickListener(this);

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        if (menuItem.getItemId() == 1) {
            // A manual refresh passes isInit false, so with no network it toasts and stops, and
            // isForce true is handed to loadAppList.
            refresh(false, true);
        } else {
            handled = false;
        }
        return handled;
    }

    private void initData() {
        ImageCacheConfig.initImageLoader(getApplicationContext());
        // isInit true lets the first load proceed without a network, so cached data can still
        // appear.
        refresh(true, false);
    }

    /**
     * The state check and the switch to LOADING_CACHE happen inside one lock, so two overlapping
     * calls cannot both start a load. For example, tapping refresh while the state is LOADING_NET
     * only shows the refreshing toast.
     */
    private void refresh(boolean isInit, boolean isForce) {

        synchronized (this) {
            if (refreshState != RefreshState.NORMAL) {
                AppUtils.showToastRes(this, R.string.appbox_refreshing_text);
                return;
            }

            if (!Tools.isNetworkAvailable(this)) {
                AppUtils.showToastRes(this, R.string.appbox_network_error_to_set_network);

                // On first load, still try to show cached data without a network
                if (!isInit) {
                    return;
                }
            }

            refreshState = RefreshState.LOADING_CACHE;
        }

        searchTipView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // The refresh action stays hidden during loading until onLoadFinished shows it again.
        setRefreshMenuVisible(false);

        presenter.loadAppList(isForce);

        advertView.loadAd("APPLIST", "applist");

    }

    private void setRefreshMenuVisible(boolean needShowRefreshMenu) {
        showRefreshMenu = needShowRefreshMenu;
        // findItem returns null while the menu has not been built yet, as during the first refresh
        // from onCreate, so only the flag is recorded then.
        MenuItem refresh = toolbar.getMenu().findItem(1);
        if (refresh != null) {
            refresh.setVisible(showRefreshMenu);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();

        // Only clicks from a list backed by AppListAdapter launch an app, and the bounds check
        // skips positions beyond the adapter's list.
        if (adapter instanceof AppListAdapter) {
            List<AppCategoryItem> apps = ((AppListAdapter) adapter).getAppList();
            if (apps != null && position < apps.size()) {
                AppCategoryItem app = apps.get(position);
                presenter.launchApp(app);
            }

        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.appbox_search_btn) {
            // Trimming makes a keyword of only spaces count as empty and trigger the empty-keyword
            // toast.
            search(searchEditText.getText().toString().trim());
        }
    }

    private void search(String sKeyword) {

        if (TextUtils.isEmpty(sKeyword)) {
            AppUtils.showToastRes(this, R.string.appbox_search_keyword_empty);
            return;
        }

        searching = true;

        setRefreshMenuVisible(false);
        listView.setVisibility(View.GONE);
        // The back arrow is forced on during search so the user can leave it even when the intent
        // did not ask for one.
        setDisplayBackButton(true);

        loadingView.setVisibility(View.VISIBLE);
        // The search filters the categories already held by the main adapter and makes no new
        // load. If nothing matches, showSearchTip hides the loading view and both lists.
        List<AppCategory> searchResult = AppUtils.searchCategories(appAdapter.getCategories(), sKeyword);

        if (searchResult.isEmpty()) {
            showSearchTip(R.string.appbox_search_no_result);
        } else {

            loadingView.setVisibility(View.GONE);
            searchTipView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);

            // The search adapter is created on the first search with results and reused after
            // that.
            if (searchAdapter == null) {
                searchAdapter = new CategoryListAdapter(this, this);
                searchListView.setAdapter(searchAdapter);
            }

            searchAdapter.setCategories(searchResult);
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the tip alone, hiding both lists and the loading view.
     */
    private void showSearchTip(int tipRes) {
        searchTipView.setVisibility(View.VISIBLE);
        searchTipView.setText(tipRes);
        searchListView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }


    private void handleBack() {

        // Leaving search mode returns to the full list instead of closing the screen
        if (searching) {
            searching = false;

            searchListView.setVisibility(View.GONE);
            searchTipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setRefreshMenuVisible(true);

            // The back arrow is removed again only when the intent did not request it.
            if (!showBackButton) {
                setDisplayBackButton(false);
            }

        } else {
            // This calls the superclass directly because this class's onBackPressed calls
            // handleBack, and calling it here would recurse.
            super.onBackPressed();
        }

    }


    /**
     * Network data leaves the loading view visible; onLoadFinished hides it.
     */
    public void onAppListLoadedFromNet(AppList result) {
        if (result != null) {
            listView.setVisibility(View.VISIBLE);
            appAdapter.setCategories(result.getCategoryList());
            appAdapter.notifyDataSetChanged();
        }

    }

    public void onAppListLoadedFromCache(AppList result) {
        if (result != null) {
            listView.setVisibility(View.VISIBLE);
            appAdapter.setCategories(result.getCategoryList());
            appAdapter.notifyDataSetChanged();

            loadingView.setVisibility(View.GONE);
        }

        // The state moves to LOADING_NET even when the cached result is null, so refresh stays
        // blocked until onLoadFinished.
        synchronized (this) {
            refreshState = RefreshState.LOADING_NET;
        }
    }

    /**
     * Only shows a toast; refreshState and the loading view are left for onLoadFinished.
     */
    public void onLoadError(Throwable throwable) {
        AppUtils.showToast(this, AppUtils.getErrorMessage(this, throwable));
    }

    public void onLoadFinished() {

        loadingView.setVisibility(View.GONE);
        setRefreshMenuVisible(true);

        // A null category list gives the retry tip and an empty one gives the no-result tip, and
        // in both cases the search bar is hidden. Otherwise the list stays and the search bar
        // shows if the flag allows it.
        List<AppCategory> list = appAdapter.getCategories();

        if (list == null) {
            searchLayout.setVisibility(View.GONE);
            showSearchTip(R.string.appbox_get_err_retry);
        } else if (list.isEmpty()) {
            searchLayout.setVisibility(View.GONE);
            showSearchTip(R.string.appbox_get_no_result);
        } else if (AppboxComponent.sShowSearchBar) {
            searchLayout.setVisibility(View.VISIBLE);
        }

        synchronized (this) {
            // This is the only place the state returns to NORMAL, so refresh() is refused until
            // this method runs.
            refreshState = RefreshState.NORMAL;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof UpgradeDialog) {
            UpgradeDialog temp = (UpgradeDialog) dialog;
            // The reference is cleared only when the dismissed dialog's tag matches the one held,
            // so dismissing an older dialog does not drop a newer one.
            if (upgradeDialog != null && temp.getTag().equals(upgradeDialog.getTag())) {
                upgradeDialog = null;
            }
        }
    }

    /**
     * The dialog is stored first so that updateUpgradeNote can find it when the version note
     * arrives.
     */
    public void onUpgradeDialogShow(AppCategoryItem app, UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
        presenter.loadVersionNote(app);
    }

    public void updateUpgradeNote(AppCategoryItem app, String note) {
        // The note is applied only when the held dialog's tag equals the app's id, and a null note
        // becomes an empty string.
        if (upgradeDialog != null && upgradeDialog.getTag().equals(app.getId())) {
            String history;
            if (note == null) {
                history = "";
            } else {
                history = note;
            }

            upgradeDialog.setHistory(history);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void onItemUpdated(AppCategoryItem item) {
        // Redraws the whole main list, whichever item changed.
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        handleBack();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean result;

        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused input,
        // and then the event goes through normal dispatch. Other actions go straight to the window
        // and then to onTouchEvent, without calling super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Hide the soft keyboard when touching outside the focused input
            if (AppUtils.isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            result = super.dispatchTouchEvent(ev);
        } else {
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return result;
    }

    @Override
    public void onLogin() {

        // Reloads as a first load, but if a load is already running, refresh() only shows the
        // refreshing toast.
        refresh(true, false);


        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user != null) {
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.uid = user.getUid();
            urlParamValue.displayName = UserInfoUtils.getDisplayName(user);
            advertView.setUrlParamValue(urlParamValue);
        }

    }

    @Override
    public void onLogout() {

    }

    @Override
    protected void onDestroy() {
        // Uses the key from initListeners so no login events reach this activity after it is
        // destroyed.
        ActionDispatcher.getInstance().removeListener("appbox_login_listener", this);
        super.onDestroy();
    }


}
