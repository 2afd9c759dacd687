/*
 * Hosts every tab page of the main component as an embedded child activity and draws a clickable
 * tab bar with per-tab badge bubbles. onCreate reads the tab list from configuration and builds
 * one footer item per tab. It then starts the chosen tab through a LocalActivityManager and places
 * that child's decor view in the content container. Badge-capable components push changes through
 * onChange, and a Handler hands them to dealWithIcon, which restyles the matching bubble. Local
 * broadcasts and a request-101 activity result can close the screen, toggle the floating view or
 * rebuild the whole tab bar through resetTags. The activity's own lifecycle calls, saved state and
 * activity results are passed on to the embedded children.
 */
package com.nd.component.slp.hd;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.gooview.DragBubble;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.slp.hd.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.slp.hd.update.AppUpdate;
import com.nd.component.slp.hd.utils.MainComponentTagsUtils;
import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mainActivity.
 */
@SuppressWarnings("deprecation")
public final class MainContainerActivity extends FragmentActivity implements View.OnClickListener,
        IBadgetChangeListener {

    /**
     * 用来退出activity.
     */
    public final static String ACTION_FINISH_MAINCONTAINERACTIVITY =
            "com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY";
    /**
     * 代表直接退出应用.
     */
    public static final String ACTION_EXIT_APPLICATION =
            "com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION";

    /**
     * 悬浮窗显示状态变化.
     */
    public final static String ACTION_CHANGE_SUSPEND_VIEW_STATUS =
            "change.suspend.view.status";

    /**
     * Local broadcast action that makes the receiver call resetTags with the broadcast intent, so
     * the tab list is reloaded and the bar is rebuilt.
     */
    public static final String ACTION_RESET_TAGS_WHEN_CHANGE = "reset.tag.when.change";

    /**
     * BADGE_CHANGE.
     */
    private static final int BADGE_CHANGE = 41734;

    /**
     * PARAM_INDEX.
     */
    public static final String PARAM_INDEX = "index";

    /**
     * TAG.
     */
    private final static String TAG = "MainContainerActivity";
    /**
     * STATES_KEY.
     */
    private static final String STATES_KEY = "android:states";
    /**
     * 第一个VIEW的位置.
     */
    private static final int INDEX_0 = 0;
    /**
     * DEFAULT_ICON_SIZE.
     */
    private static final int DEFAULT_ICON_SIZE = 60;
    /**
     * Added before the int cast in initComponentValue so the icon size is rounded to the nearest
     * pixel rather than truncated.
     */
    private static final float FINE_TUNE_ICON_SIZE = 0.5f;
    /**
     * DEFAULT_TAB_HEIGHT.
     */
    private static final int DEFAULT_TAB_HEIGHT = 94;
    /**
     * DEFAULT_TAB_WIDTH.
     */
    private static final int DEFAULT_TAB_WIDTH = 134;
    /**
     * 拖动后出现的气泡阀值.
     */
    private static final int DEFAULT_SHIFT_LIMIT = 10;
    /**
     * 当前显示的是哪个tab.
     */
    private int mCurrentIndex = INDEX_0;
    /**
     * mTabItemInfoList.
     */
    private List<TabItemInfo> mTabItemInfoList = new ArrayList<TabItemInfo>();
    /**
     * msgCountMap.
     */
    private Map<String, TextView> msgCountMap = new HashMap<String, TextView>();
    /**
     * tabViewMap.
     */
    private Map<String,TextView> tabViewMap = new HashMap<String, TextView>();

    /**
     * 存放拖动气泡消失回调监听器 避免生成太多的对象.
     */
    private Map<String, DragBubble> msgCountGooViewListenerMap =
            new HashMap<String, DragBubble>();
    /**
     * 全局的摸住并拖动的影响位置.
     */
    private float mStartX;
    /**
     * Together with mStartX, holds the ACTION_DOWN point of the badge bubble being touched; the
     * fields are shared by every bubble's touch listener.
     */
    private float mStartY;
    /**
     * Straight-line distance in pixels from the touch-down point to the latest ACTION_MOVE point;
     * ACTION_DOWN resets it to 0.
     */
    private double mShift;

    /**
     * Component id taken from the launch intent; its IBadget registers and unregisters under the
     * fixed page name "not".
     */
    private String mComPonentId = null;
    /**
     * Shared updater; checkUpdate keeps its returned task in mUpdateAsyncTask so a running check
     * can be cancelled.
     */
    private AppUpdate mAppUpdate = AppUpdate.instance();

    /**
     * 本地管理activity.
     */
    private LocalActivityManager mLocalActivityManager;
    /**
     * 广播管理器.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Last update-check task; cancelCheckUpdate cancels it and clears it only while it is RUNNING.
     */
    private AsyncTask mUpdateAsyncTask;

    /** 数据分析是否开启 **/
    private boolean mIsUseDataAnalytics = true;
    /** 页面名称 **/
    private String PAGE_NAME = getClass().getSimpleName();
	/**
	 * Footer bar that holds one inflated item per tab, in tab order, so child index and tab index
	 * match.
	 */
	private LinearLayout mfootContainer;
	/**
	 * Content area that holds only the decor view of the currently shown child activity.
	 */
	private LinearLayout mContainer;
	
	/**
	 * Set once the view is added to the window manager; removed in onDestroy.
	 */
	private View mFloatView;

    /**
     * Setup order matters: the tab list must be loaded before initComponent, and the tab size
     * before initComponent lays out items. mCurrentIndex must be final before initComponentValue,
     * because that call starts the tab activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Closes the performance span that measures the time until this page starts, using the
        // current time as its value.
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timeend_go_page", ""
                + System.currentTimeMillis());
        long beginTime = System.currentTimeMillis();
        Log.w("appPerformance", " begin MainContainerActivity  onCreate ");
        setContentView(R.layout.slp_maincomponent_activity_main_container);
        Log.w("appPerformance", " end MainContainerActivity  setContentView ");
        // mPageId selects which tab configuration to load; it must be set before
        // initailizeTabItem, and it falls back to "tab" when the extra is missing.
        if (getIntent() != null) {
            mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
            mPageId = getIntent().getStringExtra("pageid");
            if (mPageId == null) mPageId = "tab";
            Logger.w(TAG, "当前的页面id 是" + mPageId);
        }
        // The second argument makes the manager treat the child activities as one group, and
        // onSaveInstanceState and onCreate save and restore their states under STATES_KEY.
        mLocalActivityManager = new LocalActivityManager(this, true);
        try {
            // On a fresh start no child state bundle exists, so null is passed; a failure here is
            // logged and setup goes on.
            mLocalActivityManager.dispatchCreate(savedInstanceState != null
                    ? savedInstanceState.getBundle(STATES_KEY) : null);
        } catch (Exception e) {
            LogHandler.e(TAG, "当前系统处于异常状态下面会出现这个问题，不影响" + e.getMessage());
        }
        // Reads the new-tab count for this page id; nothing here uses the return value.
        MainComponentTagsUtils.getNewTabCount(this, mPageId);
        // Starts with index 0; it is overridden below by saved state or by the configured default
        // tab.
        setMainItem(INDEX_0);
        // Throws IllegalArgumentException when the configuration yields no tabs, which ends
        // onCreate before any layout is built.
        initailizeTabItem(this);

        // The item height must be known before initComponent, which uses it for every footer
        // item's layout params.
        mTabItemHeight = Tools.dipToPx(this, DEFAULT_TAB_HEIGHT);
        mTabItemWidth = Tools.dipToPx(this, DEFAULT_TAB_WIDTH);

        // checkConfig returns true, so this branch runs on every create.
        if (checkConfig()) {
            initComponent();
            if (savedInstanceState != null) {
                // A recreated activity goes back to the tab that was shown; this value replaces
                // the configured default.
                mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
            } else {
                // The configured index is zero-based. A value above the tab count is taken modulo
                // it, so 7 with 3 tabs becomes 1. A negative value becomes 0. A value equal to the
                // count passes through unchanged and startTargetActivity maps it to 0.
                int defaultTabIndex = getDefaultTabIndex();
                if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
                    int tabSize = mTabItemInfoList.size();
                    if (defaultTabIndex > tabSize) {
                        Logger.w(TAG, "打开应用时默认的TAB位置（从0开始）值（" + defaultTabIndex + "）大于TAB数（" + tabSize + ")");
                        defaultTabIndex = defaultTabIndex % tabSize;
                        Logger.w(TAG, "打开应用时默认的TAB位置（从0开始）值对TAB数取余数(" + defaultTabIndex + ")");
                    } else if (defaultTabIndex < 0) {
                        defaultTabIndex = 0;
                        Logger.w(TAG, "打开应用时默认的TAB位置（从0开始）值（" + defaultTabIndex + "）小于0，设置为0");
                    }
                    // Only assigned when at least one tab exists; otherwise mCurrentIndex keeps
                    // the 0 set by setMainItem.
                    mCurrentIndex = defaultTabIndex;
                } else {
                    Logger.w(TAG, "TAB数为0，不设置打开应用时默认的TAB位置");
                }
            }
            // Applies colours and icon size, starts the current tab's activity and registers badge
            // listeners; it needs initComponent to have filled the view maps first.
            initComponentValue();
            // Runs after the tab is shown; the receiver below can later show or hide the float
            // view it attaches.
            addFloatView();
        }

        // One receiver handles all four local actions; it is unregistered in onDestroy so it never
        // outlives the activity.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_MAINCONTAINERACTIVITY);
        filter.addAction(ACTION_EXIT_APPLICATION);
        filter.addAction(ACTION_CHANGE_SUSPEND_VIEW_STATUS);
        filter.addAction(ACTION_RESET_TAGS_WHEN_CHANGE);
        // Finish only closes this screen; exit also asks the framework to leave the app. The
        // suspend-view action sets visibility from a boolean extra that defaults to false, so a
        // missing extra hides the view.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_FINISH_MAINCONTAINERACTIVITY)) {
                    MainContainerActivity.this.finish();
                } else if (intent.getAction().equals(ACTION_EXIT_APPLICATION)) {
                    MainContainerActivity.this.finish();
                    ProtocolUtils.doExitApplication();
                } else if (intent.getAction().equals(ACTION_CHANGE_SUSPEND_VIEW_STATUS)) {
                    if(mFloatView !=null){
                        boolean status = intent.getBooleanExtra(
                                "key_handler_suspend_view_change_status_param",false);
                        if(status){
                            mFloatView.setVisibility(View.VISIBLE);
                        }else{
                            mFloatView.setVisibility(View.GONE);
                        }
                    }
                } else if(intent.getAction().equals(ACTION_RESET_TAGS_WHEN_CHANGE)) {
                    // Rebuilds the tabs with the broadcast intent; its "source_uri" extra, if
                    // present, chooses the tab to show afterwards.
                    resetTags(intent);
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
        // Starts from the default back-key handler and replaces it with one registered on
        // MainComManager when present; dispatchKeyEvent consults it before the framework.
        mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
        ICallForKeyCodeBack registeredCallKeyBack = MainComManager.instance().getCallForKeyCodeBack();
        if (registeredCallKeyBack != null) {
            mCallKeyBack = registeredCallKeyBack;
        }
        // Gives the main component this activity as its context; destroyContext in onDestroy
        // undoes it.
        saveContext();
        useDataAnalytics();
        Log.w("appPerformance", " end MainContainerActivity  onCreate ");
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "startApp", ProtocolUtils.getPerInfo(
                "startApp", "startApp", false, "" + MainComponentUtils.getBeginTimeMills()));
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onCreate",
                "" + (System.currentTimeMillis() - beginTime));
        DataCollection.stopAllMethodTracing();
        // Marks the end of onCreate so the first onResume can report the gap between the two and
        // then reset this to 0.
        onCreateEndTime = System.currentTimeMillis();
    }

    /**
     * Sends the page-duration tracking event when analytics is on; any failure, including the
     * component cast, is only logged.
     */
    private void useDataAnalytics() {
        try {
            MainComponent component = (MainComponent) AppFactory.instance()
                    .getComponent("com.nd.slp.hd.maincomponent");
            if (mIsUseDataAnalytics) {
                MainComponentUtils.sentDataAnalyticsEvent(this,
                        "openActivityDurationTrack", false);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * Returns the "default_tab_index" property of the main component, or 0 when the component is
     * not registered.
     */
    private int getDefaultTabIndex() {
        int defaultTabIndex = 0;
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.slp.hd.maincomponent");
        if (mainComponent != null) {
            defaultTabIndex = mainComponent.getPropertyInt(
                    "default_tab_index", 0);
            Logger.d(TAG, "打开应用时默认的TAB位置（从0开始：" + defaultTabIndex );
        }
        return defaultTabIndex;
    }

    /**
     * Saves the children's states under STATES_KEY and the shown tab under PARAM_INDEX; onCreate
     * reads both back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when the manager has no state, and then onCreate passes null to dispatchCreate.
        Bundle state = mLocalActivityManager.saveInstanceState();
        if (state != null) {
            outState.putBundle(STATES_KEY, state);
        }
        outState.putInt(PARAM_INDEX, mCurrentIndex);
    }
    /**
     * 获取屏幕的宽度.
     * @return 屏幕宽度
     */
    private int getScreenWidth() {
        // Reads the full display width from the window manager's default display metrics.
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度.
     * @return 屏幕高度
     */
    private int getScreenHeight() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Subtracts the status-bar height measured by getStatusbarHeight from the display height,
        // so a 1920 px display with a 60 px bar gives 1860.
        return dm.heightPixels - getStatusbarHeight();
    }
    /**
     * 获取通知栏的高度.
     * @return 通知高度
     */
    private int getStatusbarHeight() {
        // The visible display frame's top is where the status bar ends; the content view's top is
        // compared with it below.
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarTop = rectangle.top;
        int contentViewTop = window.findViewById(android.R.id.content)
                .getTop();
        // Math.abs keeps the result non-negative whichever top is larger, for example |60 - 0| =
        // 60.
        return Math.abs(statusBarTop - contentViewTop);
    }

    /**初始化TabItem的信息.
     * @param context 当前环境
     */
    public void initailizeTabItem(Context context) {

        // The configuration path prefix depends on the current environment, and both are resolved
        // before the tab info is read.
        String currentEnv = ProtocolUtils.getLocalConfig();
        String prePath = ProtocolUtils.getConfigPrePath(context, currentEnv);
        ArrayList<TabItemInfo> mTabItemInfoListTemp =
                MainContainerActivityHelper.getMainAcTabInfo(context,prePath, mPageId);
        // The new tabs are appended, not swapped in, so callers must clear mTabItemInfoList first;
        // resetTags does this through clearAll.
        if (mTabItemInfoList != null &&  mTabItemInfoListTemp != null) {
            mTabItemInfoList.addAll(mTabItemInfoListTemp);
        }
        // An empty tab list is fatal: the exception names the tab.json path under the resolved
        // prefix.
        if (mTabItemInfoList == null || mTabItemInfoList.size() == 0) {
            throw new IllegalArgumentException(""
                    + prePath + "/pages/tab.json 初始化的时候无法识别 ");
        }
    }

    /**
     * Draws an anti-aliased filled oval that touches all four edges, on a transparent ARGB_8888
     * bitmap. Width and height must be positive, because createBitmap rejects zero sizes.
     */
    private Bitmap getOvalBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        return bitmap;
    }

    /**
     * 初始化mainActivity的组件布局.
     */
    private void initComponent() {
        // Builds one footer item per tab; initComponentValue and setTextViewValue later fill in
        // text, colours and icons.
        int length = mTabItemInfoList.size();
        mContainer = ((LinearLayout) findViewById(R.id.main_frame_layout));//内容区组件
        mfootContainer = ((LinearLayout) findViewById(R.id.main_foot_layout));//底部item组件
        // 获取是否显示主界面 tab
        ComponentBase mainComponent = AppFactory.instance().getComponent(
                "com.nd.slp.hd.maincomponent");
        if (mainComponent != null) {
            // With "is_show_tab" false the footer is hidden, but its items are still created so
            // badge and tab lookups still work.
            boolean isShowTab = mainComponent.getPropertyBool("is_show_tab", true);
            if (!isShowTab) {
                mfootContainer.setVisibility(View.GONE);
            }
        }

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.slp_maincomponent_tab_msgcount_bg);
        @SuppressWarnings("unused")
        int msgWidth = bitmap.getWidth();
        int msgHeight = bitmap.getHeight();
        int maxHeight = Tools.dipToPx(this, 65);
        if (msgHeight > maxHeight - 4) {
            msgHeight = maxHeight - 4;
        }
        bitmap.recycle();
        // 循环创建item
        for (int i = 0; i < length; i++)
        {
            // 添加布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mTabItemHeight);
            // Each item holds the tab title and the badge TextView, which are kept in maps keyed
            // by the tab's page name.
            ViewGroup itemStyleContain = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.slp_maincomponent_activity_item_layout, null);

            // 标题和角标
            TextView tabView = (TextView) itemStyleContain.findViewById(R.id.main_foot_text);
            TextView msgCount = (TextView) itemStyleContain.findViewById(R.id.main_foot_count_msg);
            // Badge updates arrive by page name, so these maps let dealWithIcon and
            // setTipBackground find the views without scanning the footer.
            tabViewMap.put(mTabItemInfoList.get(i).getmPageName(), tabView);
            msgCountMap.put(mTabItemInfoList.get(i).getmPageName(), msgCount);

            // The tag is the tab position; onClick reads it back with Integer.valueOf on its
            // string form.
            itemStyleContain.setTag(i + INDEX_0);
            itemStyleContain.setVisibility(View.VISIBLE);
            itemStyleContain.setOnClickListener(this);
            itemStyleContain.setLayoutParams(params);
            // Inserted at position i, so footer child order follows mTabItemInfoList order.
            mfootContainer.addView(itemStyleContain, i);
        }
    }

    /**
     * The float view and window params come from the main component, and both must be present. An
     * addView failure is printed and ignored, and mFloatView is then not set.
     */
    private void addFloatView() {
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.slp.hd.maincomponent");
        if(mainComponent != null){
            MapScriptable param = mainComponent.getFloatViewParam();
            if(param != null){
                View floatView = (View) param.get("key_handler_suspend_view_change_view_param");
                WindowManager.LayoutParams windowManagerParams = (WindowManager.LayoutParams) param.get(
                        "key_handler_suspend_view_window_manager_param");
                if(floatView != null && windowManagerParams != null){
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    try {
                        windowManager.addView(floatView, windowManagerParams);
                        mFloatView = floatView;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Removing it from the window manager is needed because it was added there outside this
     * activity's view tree; the null check makes repeated calls harmless.
     */
    private void removeFloatView() {
        if (mFloatView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }

    /**
     * 对属性做适当的设置.
     */
    private void initComponentValue() {

        // Zero means unset, so the default white selected text is used unless
        // applyExternalProperties sets another colour.
        if (mPressTextColor == 0) {
            mPressTextColor = Color.WHITE;
        }
        if (mPressBgColor == 0) {
            mPressBgColor = Color.parseColor("#23aaa3");
        }

        // The default unselected text colour list uses white when focused and pressed together,
        // and the accent colour otherwise.
        if (mNormalTextColorStateList == null) {
            mNormalTextColorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_focused,
                            android.R.attr.state_pressed}, new int[]{}}
                    , new int[]{Color.WHITE, Color.parseColor("#23aaa3")});
        }
        // The unselected background shows the accent colour when focused and pressed, and is
        // transparent otherwise; each tab gets its own copy in setTextViewValue.
        if (mNormalBgDrawableStateList == null) {
            mNormalBgDrawableStateList = new StateListDrawable();
            mNormalBgDrawableStateList.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#23aaa3")));
            mNormalBgDrawableStateList.addState(new int[]{},
                    new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs after the defaults above, so configured properties override them; a configured
        // normal text colour also drops the colour list.
        applyExternalProperties();
        float scale = getResources().getDisplayMetrics().density;
        // At density 2.0 this is (int) (60 * 2.0 + 0.5) = 120 px; at 1.5 it is (int) 90.5 = 90 px.
        mIconSize = (int) (DEFAULT_ICON_SIZE * scale + FINE_TUNE_ICON_SIZE); //重新设置icon宽度
        // 提前启动主界面Activity
        startTargetActivity(mCurrentIndex);
        // 避免生成过多的监听，界面关闭的时候取消监听
        for (TabItemInfo ele : mTabItemInfoList) {
            // For each tab, shows the current badge state at once and then listens for changes;
            // onDestroy and clearAll undo the registration.
            getAndRegiterBadget(ele.getCurrentUrl());
        }
        // 注册主界面的角标
        LogHandler.i(TAG, "mComPonentId------------- is " + mComPonentId);
        // The main component's own badge is registered under page name "not" with this activity as
        // listener.
        IBadget badge = getIBadget(mComPonentId);
        if (badge != null) {
            badge.registerBadgetChange("not", this);
        }
    }

    /**
     * 判断mainActivity的属性是否合法.
     * @return 是否合法
     */
    private boolean checkConfig() {
        // Always returns true, so initComponent and initComponentValue run in both onCreate and
        // resetTags.
        return true;
    }

    /**
     * Restyles every footer item against mCurrentIndex; startTargetActivity calls it after each
     * switch so only the new tab looks selected.
     */
    private void initOrResetFootView() {
        int size = mTabItemInfoList.size();
        for (int i = 0; i < size; i++) {
            TextView tabView = tabViewMap.get(mTabItemInfoList.get(i).getmPageName());
            setTextViewValue(tabView, i);
        }
    }

    /**
     * 动态设置tab的样式.
     * @param tv tabstyle的那个控件
     * @param index 当前的index
     */
    private void setTextViewValue(TextView tv, int index) {
        // A null entry leaves that tab's view as it was.
        TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        if (tabItemInfo != null) {
            tv.setText(tabItemInfo.getShowName());
            Drawable drawable;
           // The selected tab uses the pressed icon, the pressed text colour and a solid
           // background colour on the item container.
           if (index == mCurrentIndex) { // 当前选中
               drawable = tabItemInfo.getPressedDrawable(this);
               tv.setTextColor(mPressTextColor);
               ((ViewGroup) tv.getParent()).setBackgroundColor(mPressBgColor);

            } else { // 未选中
               // Unselected tabs use a multi-state icon and either the colour list or, when
               // applyExternalProperties has set it to null, the plain mNormalColor.
               drawable = tabItemInfo.getMultiStatusDrawable(this);
               if (mNormalTextColorStateList != null) {
                   tv.setTextColor(mNormalTextColorStateList);
               } else {
                   tv.setTextColor(mNormalColor);
               }
               ((ViewGroup) tv.getParent()).setBackgroundDrawable(
                       mNormalBgDrawableStateList.getConstantState().newDrawable().mutate());
           }

            // Bounds must be set for setCompoundDrawables to draw; the icon is a square mIconSize
            // wide, placed above the text.
            if (drawable != null) {
                drawable.setBounds(0, 0, mIconSize, mIconSize);
                tv.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * Only sets the index; the visible page changes in startTargetActivity.
     */
    private void setMainItem(int mainIndex) {
        mCurrentIndex = mainIndex;
    }

    /**
     * A click on the shown tab is passed to that child as a repeat; a click on another tab first
     * switches the page, then notifies the new child.
     */
    @Override
    public void onClick(View v) {
        // Keeps the old index in a local variable, so the repeat-click test uses the value from
        // before any switch.
        int mCurrentIndex = this.mCurrentIndex;
        // The tag was set in initComponent; DragBubble's onTouch also calls this method with the
        // badge's parent item, which carries the same tag.
        int newIndex = Integer.valueOf(v.getTag() + "");
        TabItemInfo tabItemInfo = mTabItemInfoList.get(newIndex);
        String acId = null;
        if (tabItemInfo != null) {
            acId = tabItemInfo.getId();
        }
        if (newIndex == mCurrentIndex) {
            //repeat click
            noticeOnClick(false, acId);
        } else {
            // Switches the page before notifying, so noticeOnClick finds the newly started child
            // by its id.
            startTargetActivity(newIndex); // 显示新的Activity
            noticeOnClick(true, acId);
        }
    }

    /**
     * 启动mainActivity.
     * @param index 要显示的tab的位置
     */
    private void startTargetActivity(int index) {
        // The soft keyboard is hidden first so it does not stay open over the next tab's page.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (mTabItemInfoList == null) {
            return;
        }
        if (mTabItemInfoList.isEmpty()) {
            return;
        }
        // An index past the end wraps to 0; for example 3 with three tabs shows the first tab.
        int newIndex = index;
        if (newIndex >= mTabItemInfoList.size()) {
            newIndex = 0;
        }
        // mCurrentIndex is set here, before the new view is attached, so initOrResetFootView
        // highlights the new tab.
        setMainItem(newIndex);

        TabItemInfo tabItemInfo = mTabItemInfoList.get(newIndex);

        if (tabItemInfo != null) {
            mCurrentIndex = newIndex;
            // The last shown URL is kept so resetTags can select the same tab again after the list
            // is reloaded.
            mLastTagUri = tabItemInfo.getCurrentUrl().getPageUrl();
            int i = 0;
            try {
                // Animations on the old child views are cleared before removal;
                // IllegalArgumentException from either step is logged and the switch goes on.
                while (i < mContainer.getChildCount()) {
                    View v = mContainer.getChildAt(i);
                    v.clearAnimation();
                    i++;
                }
                mContainer.clearAnimation();

            } catch (IllegalArgumentException e) {
                Logger.w(TAG, e.getMessage());
            }
            try {
                mContainer.removeAllViews();
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, e.getMessage());
            }

            Intent intent = null;
            // The page wrapper's intent is used when present; the class name and bundle extras are
            // then set on it.
            PageWrapper wrapper = tabItemInfo.getPageWrapper();
            if (wrapper != null) {
                intent = wrapper.getIntent();
            }
            if (intent == null) {
                intent = new Intent();
            }
            // setClassName on this context sets the component, so the configured class of this tab
            // is launched.
            intent.setClassName(this, tabItemInfo.getClassName());
            Bundle bundle = tabItemInfo.getBundle();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            String currentPro = new PageUri(mLastTagUri).getProtocol();
            // Unless the intent asks for "not_repeat_activity", pages with an empty or "cmp"
            // protocol get FLAG_ACTIVITY_NEW_TASK.
            boolean isShouldNotRepeat = intent.getBooleanExtra("not_repeat_activity", false);
            if (!isShouldNotRepeat) {
                if (TextUtils.isEmpty(currentPro) || "cmp".equals(currentPro)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            Log.w("appPerformance", " begin mainComponent startActivity " + tabItemInfo.getClassName()
                    + " current url is " + mLastTagUri);
            long beginTimemills = System.currentTimeMillis();
            // Starts or brings back the child under the tab id; the returned window's decor view
            // is what gets shown.
            Window subActivity = mLocalActivityManager.startActivity(tabItemInfo.getId(), intent);
            // Performance data is recorded only for the first tab start of this activity's life.
            if (!haveRecord) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "startTabView", ProtocolUtils.getPerInfo(
                    "startTabView", tabItemInfo.getClassName(), false, beginTimemills + ""));
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_startActivity",
                    "" + (System.currentTimeMillis() - beginTimemills));
            haveRecord = true;
            }
            Log.w("appPerformance", " end mainComponent startActivity ");
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            removeFromParent(subActivity.getDecorView());
            // -1 and -1 are MATCH_PARENT for width and height, so the page fills the container.
            mContainer.addView(subActivity.getDecorView(), -1, -1);
            // Restyles all footer items so the new selection is shown.
            initOrResetFootView();
        }
    }

    /**
     * Any error while detaching is logged and swallowed, so the following addView is still tried.
     */
    private void removeFromParent(View view) {
        try {
            if (view != null) {
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "要添加的孩子，先从原来的父亲容器移除" + e.getMessage());
        }
    }


    /**
     * 通知当前的点击事件.
     * @param isChange 是否是换页
     * @param acId 当前的ID
     */
    private void noticeOnClick(boolean isChange, String acId) {
        // Finds the child started under the tab id; only a child that implements
        // ItemOnClickListener is told about the click.
        Activity currentAc = mLocalActivityManager.getActivity(acId);
        // instanceof is false for null, so a missing child is logged and skipped.
        boolean isShould = currentAc instanceof ItemOnClickListener;
        LogHandler.d(TAG, "调用子界面响应点击事件 调用 " + isShould + " the class is "
                + (currentAc != null ? currentAc.getLocalClassName() : "currentAc is null")
                + " isChange =" + isChange);
        if (isShould) {
            ItemOnClickListener lis = (ItemOnClickListener) currentAc;
            if (lis != null) {
                try {
                    lis.itemOnClick(isChange);
                } catch(Exception e) {
                    LogHandler.e(TAG, "调用子界面响应点击事件出现异常 " + e.getMessage());
                }
            }
        }
    }


    /**
     * Holds the time at which onCreate finished, or 0 once the first onResume has reported the
     * delay since then.
     */
    long onCreateEndTime = 0;

    @Override
    public void onResume() {
        // Reports the create-to-resume delay only once per creation, then resets the field.
        if (onCreateEndTime > 0) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onResume",
                        "" + (System.currentTimeMillis() - onCreateEndTime));
                DataCollection.stopAllMethodTracing();
                onCreateEndTime = 0;
        }
            super.onResume();
        Log.w("appPerformance", " begin MainContainerActivity  onResume ");
        // The user is reloaded from the database when none is loaded in memory.
        resetUser();
        // Children are resumed after this activity's own super.onResume.
        mLocalActivityManager.dispatchResume();
        AppFactory.instance().triggerEvent(this, "event_send_open_tab_activity", null);
        MapScriptable table = new MapScriptable();
        try {
            // The new-tab count is sent both as a number and as a flag that is true when the count
            // is above zero; a failure only logs a warning.
            int newCount = MainComponentTagsUtils.getNewCountFromMore(this);
            table.put("new_tab_num", newCount);
            table.put("show_red_msg", newCount > 0);
            AppFactory.instance().triggerEvent(this, "event_send_new_tab_count", table);
        } catch (Exception e) {
            Logger.w(TAG, "trigger event for new tab count fail!");
        }
        // Each resume starts a fresh update check, and any check still running is cancelled first.
        checkUpdate();
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this,
                    "onPageStart", PAGE_NAME);
            MainComponentUtils.sentDataAnalyticsEvent(this,
                    "onresume", null);
        }
        Log.w("appPerformance", " end MainContainerActivity  onResume ");
    }

    /**
     * onResume如果当前的User为null则重新设置一下.
     */
    private void resetUser() {
        // Leaves an already loaded user alone; the database is read only when no current user is
        // set.
        if (UCManager.getInstance().getCurrentUser() == null) {
            UCManager.getInstance().initCurrentUserFromDBIfExisted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing isFinishing lets children know whether this pause is part of finishing.
        mLocalActivityManager.dispatchPause(isFinishing());
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this,
                    "onPageEnd", PAGE_NAME);
            MainComponentUtils.sentDataAnalyticsEvent(this,
                    "onpause", null);
        }
    }

    @Override
    public void onDestroy() {
        // For each badge listener, the badge state is queried and drawn once more, then the
        // listener is removed; any exception in this block is logged.
        try {
            if (mTabItemInfoList != null) {
                for (TabItemInfo ele : mTabItemInfoList) {
                    PageUri uri = ele.getCurrentUrl();
                    IBadget badget = getIBadget(uri);
                    if (badget != null) {
                        String pageName = uri.getPageName();
                        BadgetStatus status = badget.queryBadget(pageName);
                        // Draws the final state before unregistering, so the footer is not left
                        // with an outdated badge.
                        dealWithIcon(pageName, status);
                        // 避免生成过多的监听，界面关闭的时候取消监听
                        LogHandler.i(TAG, "取消------------注册角标监听事件 pageName="
                                + pageName + " 组件id 是 " + uri.getPlugin());
                        // Unregisters with the same page name used in getAndRegiterBadget.
                        badget.unRegisterBadgetChange(pageName, this);
                    }
                }
            }
            IBadget badge = getIBadget(mComPonentId);
            if (badge != null) {
                badge.unRegisterBadgetChange("not", this);
            }
            // Drops any queued badge message so handleMessage does not update views after destroy.
            if (handler != null) {
                handler.removeMessages(BADGE_CHANGE);
            }
        } catch (Exception e) {
            LogHandler.e(TAG, "取消注册角标 unRegisterBadgetChange 出现问题" + e.getMessage());
        }
        // Set to null after unregistering, so this step runs at most once.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Only a RUNNING update task is cancelled.
        cancelCheckUpdate();
        try {
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Exception e) {
        }
        // Children are destroyed after this activity's own super.onDestroy, and the component's
        // context and the float view are released last.
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
        destroyContext();
        // Removes the window-manager view when addFloatView attached one.
        removeFloatView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Children are stopped after this activity's own super.onStop.
        mLocalActivityManager.dispatchStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed on to the child activity that is shown now.
        Activity subActivity = mLocalActivityManager.getCurrentActivity();
        try {
            // Reflection is used because onActivityResult is protected in Activity; invoke still
            // runs the child's own override.
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            // Each reflection failure is logged with the request and result codes, and the tab
            // check below still runs.
            onActivityResult.invoke(subActivity, requestCode, resultCode, data);
        } catch (NoSuchMethodException e) {
            LogHandler.e(TAG, "onActivityResult NoSuchMethodException  requestCode "
                    + requestCode + " resultCode " + resultCode + " " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogHandler.e(TAG, "onActivityResult InvocationTargetException  requestCode "
                    + requestCode + " resultCode " + resultCode + " " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogHandler.e(TAG, "onActivityResult IllegalAccessException  requestCode "
                    + requestCode + " resultCode " + resultCode + " " + e.getMessage());
        }
        // A successful result for request code 101 rebuilds the tab bar from the returned data.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            resetTags(data);
        }
    }

    /**
     * Rebuild order: unregister and clear everything, reload the tabs, pick an index, then rebuild
     * the footer and restart the chosen tab.
     */
    private void resetTags(Intent data) {
        // Must run before initailizeTabItem, which appends to the list instead of replacing it.
        clearAll(); // 清除所有
        initailizeTabItem(this); // 重新读取配置文件
        int index = 0;
        // "source_uri" is compared against URL-encoded page URLs, so it is expected in encoded
        // form.
        if (data != null) {
            String sourceUri = data.getStringExtra("source_uri");
            if (!TextUtils.isEmpty(sourceUri)) {
                index = getCurIndex(sourceUri);
            }
        }
        // getCurIndex also returns 0 when nothing matches, so a result of 0 falls back to the last
        // shown URL, encoded the same way.
        if (index == 0 && !TextUtils.isEmpty(mLastTagUri)) {
            try {
                index = getCurIndex(URLEncoder.encode(mLastTagUri, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // initComponentValue below starts the activity at this index through mCurrentIndex.
        setMainItem(index);
        mTabItemHeight = Tools.dipToPx(this, DEFAULT_TAB_HEIGHT);
        mTabItemWidth = Tools.dipToPx(this, DEFAULT_TAB_WIDTH);

        // checkConfig returns true, so the footer is always rebuilt and the tab restarted.
        if (checkConfig()) {
            initComponent();
            initComponentValue();
        }
    }

    /**
     * Returns the first tab whose URL-encoded page URL equals the argument, or 0 when none
     * matches; for example, a match at position 2 returns 2.
     */
    private int getCurIndex(String encodedUri) {
        for (int i = 0; i < mTabItemInfoList.size(); i++) {
            try {
                // Encoding every page URL with UTF-8 makes the comparison work on the encoded form
                // on both sides.
                String encodedPageUrl = URLEncoder.encode(mTabItemInfoList.get(i).getCurrentUrl().getPageUrl(), "utf-8");
                if (TextUtils.equals(encodedUri, encodedPageUrl)) {
                    return i;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 0 serves both as "no match" and as a match on the first tab.
        return 0;
    }

    /**
     * Pressed and background colours are 0 until set; initComponentValue treats 0 as unset and
     * fills in defaults.
     */
    private int mPressTextColor;
    private int mNormalColor;
    private int mPressBgColor;
    private int mTabBgColor;

    /**
     * When null, setTextViewValue uses mNormalColor for unselected tabs instead of a colour list.
     */
    private ColorStateList mNormalTextColorStateList;
    private StateListDrawable mNormalBgDrawableStateList;
    private int mTabItemHeight; // tab项的高度
    private int mTabItemWidth;
    private int mIconSize;

    public int getmPressTextColor() {
        return mPressTextColor;
    }

    public ColorStateList getmNormalTextColorStateList() {
        return mNormalTextColorStateList;
    }

    /**
     * Gets the first chance at every key event; set in onCreate and replaceable through
     * setCallKeyBack.
     */
    private ICallForKeyCodeBack mCallKeyBack;
    /**
     * Starts empty, so resetTags skips the fallback lookup until a tab has been shown.
     */
    private String mLastTagUri = "";

    /**
     * When the handler returns true, the event stops there; otherwise or without a handler, the
     * framework's normal dispatch runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        if (mCallKeyBack != null) {
            handled = mCallKeyBack.callForKeyCodeBack(this, event);
            if (!handled) { // 执行父类的dispatchKeyEvent
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * A null value makes dispatchKeyEvent use only the framework dispatch.
     */
    public void setCallKeyBack(ICallForKeyCodeBack call) {
        mCallKeyBack = call;
    }

    /**
     * Cancels any running check before starting another, so at most one of the tasks started here
     * runs at a time.
     */
    private void checkUpdate() {
        cancelCheckUpdate();
        mUpdateAsyncTask = mAppUpdate.update(this, getPackageName(),
                new AppUpdate.DefaultUpdateListener(getApplicationContext(), false), false, false);
    }

    private void cancelCheckUpdate() {
        // A task that is still pending or already finished is neither cancelled nor cleared.
        if (mUpdateAsyncTask != null && (mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mUpdateAsyncTask.cancel(true);
            mUpdateAsyncTask = null;
        }
    }

    //*********************** 下面是角标的逻辑******************************** //

    // 1、注册角标--------┑(￣Д ￣)┍------------------开始。
    private Handler handler = new Handler() {
        // Runs on the thread that created the handler, so badge changes from onChange on any
        // thread are drawn there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BADGE_CHANGE:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String pageName = bundle.getString("pageName");
                        BadgetStatus status = bundle.getParcelable("status");
                        dealWithIcon(pageName, status);
                    }
                    break;
                default:
                    break;
            }
            // Messages with other codes are ignored and passed to the base handler.
            super.handleMessage(msg);
        }
    };
    /**
     * Page id read from the intent, defaulting to "tab"; it selects which tab configuration
     * initailizeTabItem loads.
     */
    private String mPageId;
    /**
     * Registered in onCreate and unregistered and set to null in onDestroy.
     */
    BroadcastReceiver mReceiver;

    /***
     * 处理角标的逻辑
     *
     * @param pageName
     * @param status
     */
    private void dealWithIcon(String pageName, BadgetStatus status) {
        // A null status only logs; a page name with no footer item is ignored too.
        LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 状态是 "
                + (status != null ? status.toString() : "状态为null"));
        if (status != null) {
            TextView element = msgCountMap.get(pageName);
            if (element != null) {
                LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 找到相应的tab");
                String message = status.getMessage();
                // Only a HAVE_MSG badge shows its message text; any other type clears the text
                // while the bubble may still show.
                if (ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(status.getType())) {
                    element.setText(message);
                } else {
                    element.setText("");
                }
                // Sizes and places the bubble only when the message is not empty; an empty message
                // keeps the previous look.
                setTipBackground(element,status,pageName);
                boolean isOpenAnimation = status.isOpenAnimation();
                // An animated badge gets a draggable bubble; otherwise the touch listener is
                // removed.
                if (isOpenAnimation) {
                    TabItemInfo tabItemInfo = getTabItemInfoByPageName(pageName);
                    DragBubble gooViewListener = msgCountGooViewListenerMap.get(pageName);
                    // One DragBubble is kept per page name and reset on later updates instead of
                    // being rebuilt.
                    if (gooViewListener != null) {
                        gooViewListener.reset(false);
                    } else {
                        String pageUrl = tabItemInfo == null ? "" : tabItemInfo.getCurrentUrl().getPageUrl();
                        final String pName = pageName;
                        View parent = (View)element.getParent();
                        final View finalParent = parent;
                        final String pageUrl1 = pageUrl;
                        // A tab missing from the list gives an empty page URL; the page name and
                        // URL are copied into final locals for the callbacks.
                        gooViewListener = new DragBubble(this,
                                element, R.color.slp_maincomponent_tab_tip_bg) {
                            @Override
                            public void onReset(boolean isOutofRange) {
                                Logger.d(TAG, "GooViewListener.onReset:" + isOutofRange);
                            }

                            @Override
                            public void onDisappear(PointF pointF) {
                                Logger.d(TAG, "GooViewListener.onDisappear:" + pointF);
                                MapScriptable table = new MapScriptable();
                                table.put("page_name", pName);
                                table.put("page_url", pageUrl1);
                                Logger.d(TAG, "page_name =" + pName);
                                Logger.d(TAG, "page_url =" + pageUrl1);
                                AppFactory.instance().triggerEvent(MainContainerActivity.this,
                                        "event_send_drag_tab_count", table);
                            }

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Tracks how far the finger moves so a short tap on the bubble
                                // still counts as a tab click.
                                final int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        mShift = 0;
                                        mStartX = event.getX();
                                        mStartY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        Logger.d(TAG, "display = " + mShift);
                                        // A release under 10 px from the down point counts as a
                                        // click on the item. For example, down at (5, 5) and last
                                        // move at (11, 13) gives sqrt(36 + 64) = 10, which is not
                                        // below the limit, so no click.
                                        if (mShift < DEFAULT_SHIFT_LIMIT) {
                                            if (finalParent != null) {
                                                Logger.d(TAG, "触摸位移足够小，认为点击了未读消息红点");
                                                MainContainerActivity.this.onClick(finalParent);
                                            } else {
                                                Logger.w(TAG, "未找到该未读消息textview对应的parent");
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        // Only the latest move is kept, so the decision uses the
                                        // last point before release, not the farthest point.
                                        mShift = Math.sqrt(Math.pow(Math.abs(event.getX() - mStartX), 2) +
                                                Math.pow(Math.abs(event.getY() - mStartY), 2));
                                        break;
                                }
                                return super.onTouch(v, event);
                            }
                        };
                        // The listener is kept in msgCountGooViewListenerMap so later updates
                        // reuse it.
                        element.setOnTouchListener(gooViewListener);
                        msgCountGooViewListenerMap.put(pageName, gooViewListener);
                    }
                    Logger.d(TAG, "element.setOnTouchListener(gooViewListener)");
                } else {
                    element.setOnTouchListener(null);
                }
                // Visibility comes from the status alone, whatever the message type.
                element.setVisibility(status.isVisible() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Linear scan by page name; returns null when no tab matches.
     */
    private TabItemInfo getTabItemInfoByPageName(String pageName) {
        for (TabItemInfo ele : mTabItemInfoList) {
            if (TextUtils.equals(pageName, ele.getmPageName())) {
                return ele;
            }
        }
        return null;
    }

    /**
     * Sizes and places the badge bubble inside its tab item, using either the badge's own style or
     * a size computed from the text.
     */
    private void setTipBackground(TextView msgCount, BadgetStatus status, String pageName) {
        // Nothing is changed when the message is empty, so the bubble keeps its earlier background
        // and position.
        if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            float textSize = 10;
            int defaultBgColor = getResources().getColor(R.color.slp_maincomponent_tab_tip_bg);
            // Bubble height is limited to 65 dp minus 2 dp, so it cannot outgrow the item.
            int maxHeight = Tools.dipToPx(MainContainerActivity.this,65);
            maxHeight -= Tools.dipToPx(MainContainerActivity.this, 2);
            float bgOvalHeight = 0; //红点的实际高度
            float bgOvalWidth = 0; //红点的实际宽度
            float vMargin = 0;
            float hMargin = 0; //右边距离有效区域的实际距离
            int textViewHeight = tabViewMap.get(pageName).getHeight();
            // Badge-supplied sizes are given in dp and converted here; only the height is clamped.
            if (status.IsWork()) { // 使用角标自带的样式
                bgOvalWidth = Tools.dipToPx(MainContainerActivity.this, status.getBgOvalWidth());
                bgOvalHeight = Tools.dipToPx(MainContainerActivity.this, status.getBgOvalHeight());
                vMargin = Tools.dipToPx(MainContainerActivity.this, status.getBgMarginTop());
                hMargin = Tools.dipToPx(MainContainerActivity.this, status.getBgMarginRight());
                defaultBgColor = status.getBgColor();
                textSize = MainContainerActivityHelper.dealWithFontSize(status.getTextSize());
                if (bgOvalHeight > maxHeight) {
                    bgOvalHeight = maxHeight;
                }
            } else {
                // Measures the message at the badge text size to size the bubble around it.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textSize = MainContainerActivityHelper.dealWithFontSize(textSize);
                int fontSize = Tools.dipToPx(MainContainerActivity.this, textSize);
                paint.setTextSize(fontSize);
                // The bubble is a circle: the text width plus 10 dp, with the height set equal and
                // then clamped.
                bgOvalWidth = (int) paint.measureText(status.getMessage()) +
                        Tools.dipToPx(MainContainerActivity.this, 10);
                bgOvalHeight = bgOvalWidth;
                // Right inset places the bubble in the right part of the item. For a 268 px tab
                // and a 40 px bubble, (int) (107.2 - 40) = 67, and the left margin below is 268 -
                // 67 - 40 = 161. A result of 0 or less becomes 2 dp.
                hMargin = (int) (mTabItemWidth * 0.40f - bgOvalWidth);
                if (bgOvalHeight > maxHeight) {
                    bgOvalHeight = maxHeight;
                }
                if (hMargin <= 0) {
                    hMargin = Tools.dipToPx(MainContainerActivity.this, 2);
                }
                // Centres the bubble in the space above the title. For a 188 px item, a 100 px
                // title and a 40 px bubble, this gives (188 - 100 - 40) / 2 = 24; a negative
                // result becomes 0.
                vMargin = (mTabItemHeight - textViewHeight - bgOvalWidth) / 2;
                if (vMargin < 0) {
                    vMargin = 0;
                }
            }
            //设置背景和字体
            msgCount.setTextSize(textSize);
            Bitmap bkBitmap = getOvalBitmap((int) bgOvalWidth, (int) bgOvalHeight,
                    defaultBgColor);
            if (bkBitmap != null) {
                Drawable drawable = new BitmapDrawable(bkBitmap);
                msgCount.setBackgroundDrawable(drawable);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are measured from the item's top-left corner, with the width and height set
            // to the bubble size.
            layoutParams.setMargins((int) (mTabItemWidth - hMargin - bgOvalWidth), (int) vMargin, 0, 0);
            layoutParams.width = (int) bgOvalWidth;
            layoutParams.height = (int) bgOvalHeight;
            msgCount.setLayoutParams(layoutParams);
        }
    }

    /**
     * May be called on any thread; the change is packed into a BADGE_CHANGE message and drawn
     * later in handleMessage.
     */
    @Override
    public void onChange(final String pageName,
                         final com.nd.smartcan.appfactory.component.BadgetStatus status) {
        Message message = new Message();
        message.what = BADGE_CHANGE;
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);
        bundle.putParcelable("status", status);
        message.setData(bundle);
        // Each change is queued, so handleMessage draws several quick changes in the order they
        // were sent.
        handler.sendMessage(message);
    }

    // 2、注册角标--------┑(￣Д ￣)┍------------------结束。

    /**
     * 注册角标.
     *
     * @param uri
     */
    private void getAndRegiterBadget(PageUri uri) {
        // Only plugins whose component implements IBadget take part; others are skipped.
        IBadget badget = getIBadget(uri);
        if (badget != null) {
            String pageName = uri.getPageName();
            // Draws the current state before registering, so the badge shows before any change
            // arrives.
            BadgetStatus status = badget.queryBadget(pageName);
            dealWithIcon(pageName, status);
            // 避免生成过多的监听，界面关闭的时候取消监听
            LogHandler.i(TAG, "注册角标监听事件 pageName=" + pageName + " 组件id 是 "
                    + uri.getPlugin());
            // Uses the same page name that onDestroy and clearAll later unregister.
            badget.registerBadgetChange(pageName, this);
        }
    }

    /***
     * 通过组件id，获取组件
     *
     * @param uri
     * @return
     */
    private IBadget getIBadget(PageUri uri) {
        // A null uri gives null, so callers skip badge handling for that tab.
        IBadget iBadget = null;
        if (uri != null) {
            String comId = uri.getPlugin();
            iBadget = getIBadget(comId);
        }
        return iBadget;
    }

    /**
     * Looks up the component by id and returns it only when it implements IBadget; otherwise null.
     */
    private IBadget getIBadget(String comId) {
        ComponentBase base = AppFactory.instance().getComponent(comId);
        // instanceof is false for null, so an unknown id also yields null.
        boolean isOk = (base instanceof IBadget);
        LogHandler.i(TAG, "通过组件ID " + comId + " 获取组件，并判断当前组件是否是 IBadget 是否= "
                + isOk);
        if (isOk) {
            return (IBadget) base;
        }
        return null;
    }

    // 2、重设主界面的tabItem开始---------------------┑(￣Д ￣)┍

    private void clearAll() {
        // Unregisters while the tab list is still full, because the list is cleared only
        // afterwards.
        for (TabItemInfo ele : mTabItemInfoList) {
            PageUri uri = ele.getCurrentUrl();
            IBadget badget = getIBadget(uri);
            if (badget != null) {
                badget.unRegisterBadgetChange(uri.getPageName(), this);
            }
        }
        IBadget badge = getIBadget(mComPonentId);
        if (badge != null) {
            badge.unRegisterBadgetChange("not", this);
        }
        // Clears the tab list, both view maps, the bubble cache and the footer, so initComponent
        // can rebuild them without leftovers.
        mTabItemInfoList.clear();
        tabViewMap.clear();
        msgCountMap.clear();
        msgCountGooViewListenerMap.clear();
        mfootContainer.removeAllViews();
    }

    /**
     * Hands this activity to the main component; nothing happens when the component is not
     * registered.
     */
    private void saveContext() {
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.slp.hd.maincomponent");
        if (mainComponent != null) {
            mainComponent.saveContext(this);
            LogHandler.i(TAG, "save MainContainerActivity context");
        }
    }
    /**
     * Counterpart of saveContext, called from onDestroy.
     */
    private void destroyContext() {
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent(
                "com.nd.slp.hd.maincomponent");
        if (mainComponent != null) {
            mainComponent.destroyContext();
            LogHandler.i(TAG, "destroy MainContainerActivity context");
        }
    }

    /**
     * Reads tab-bar styling properties; a colour that fails to parse is printed and the previous
     * value kept.
     */
    private void applyExternalProperties() {
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.slp.hd.maincomponent");
        if (mainComponent != null) {
            //set normal textColor
            String textNormalColor = mainComponent.getProperty("tabbar_item_text_color");
            LogHandler.i(TAG, "textNormalColor = " + textNormalColor);
            // A configured normal colour replaces the colour list, so setTextViewValue uses this
            // plain colour.
            if (!TextUtils.isEmpty(textNormalColor)) {
                try {
                    mNormalColor = MainComponentUtils.getColorFromHex(textNormalColor);
                    // Set to null only after a successful parse, so a bad value keeps the colour
                    // list.
                    mNormalTextColorStateList = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //set press textColor
            String textPressColor = mainComponent.getProperty("tabbar_item_selected_text_color");
            LogHandler.i(TAG, "textPressColor = " + textPressColor);
            if (!TextUtils.isEmpty(textPressColor)) {
                try {
                    mPressTextColor = MainComponentUtils.getColorFromHex(textPressColor);
                    // With only a pressed colour configured, the normal colour is taken from the
                    // colour list's default, or black when there is none, and the list is dropped.
                    if (TextUtils.isEmpty(textNormalColor)) {
                        mNormalColor = mNormalTextColorStateList == null ?
                                getResources().getColor(android.R.color.black) : mNormalTextColorStateList.getDefaultColor();
                        mNormalTextColorStateList = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // set mfootContainer image
            Drawable bgImage = mainComponent.getPropertyImage("tabbar_background_image_android");
            // A background image wins over a background colour; setBackground is used from Jelly
            // Bean on, setBackgroundDrawable before that.
            if (bgImage != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mfootContainer.setBackground(bgImage);
                } else {
                    mfootContainer.setBackgroundDrawable(bgImage);
                }
            } else {
                // The colour is applied to the footer only when the property is set and parses.
                String tabBgColor = mainComponent.getProperty("tabbar_background_color");
                LogHandler.i(TAG, "tabBgColor = " + tabBgColor);
                if (!TextUtils.isEmpty(tabBgColor)) {
                    try {
                        mTabBgColor = MainComponentUtils.getColorFromHex(tabBgColor);
                        mfootContainer.setBackgroundColor(mTabBgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Set after the first tab start has been recorded, so startTargetActivity reports its timing
     * only once.
     */
    private boolean haveRecord = false;
}
