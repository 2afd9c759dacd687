package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.preference.store.SdkInitializer;
import com.nd.android.skin.core.SkinManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.SmoothLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.RecentContactContract;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.RecentContactPtrManager;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.util.TimeBroadCastManager;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.im.widget.RecentContactViewHolder;
import com.nd.module_im.im.widget.ImageFrameAnimator;
import com.nd.module_im.im.widget.chat_listitem.DividerDecoration;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.ContactItem;
import com.nd.module_im.viewInterface.contact.ContactViewRegistry;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.BaseTitleMenu;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.ContactMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu.entry.ReadAllMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenu;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenuProvider;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenuRegistry;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.recyclerview.BaseAdapter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 近期联系人界面
 */
public class RecentContactFragment extends BaseIMFragment implements Toolbar.OnMenuItemClickListener, RecentContactContract.RecentContactView, ItemOnClickListener {

    private int headerCount;
    private RecentContactContract presenter;

    private RecentContactAdapter adapter;

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    private ProgressBar progressBar ;
    private ImageFrameAnimator ptrAnimation;
    private PtrFrameLayout ptrLayout;
    private ImageView ptrAnimationView;

    private List<TitleMenu> titleMenus;
    private BaseTitleMenu contactEntry;

    /**
     * 初始化Toolbar的对象
     */
    public interface ToolbarHost {
        /**
         * 设置标题栏
         * @param titleView
         */
        void setTitleView(View titleView);

        boolean isTitleBarAttached();
    }

    @Override
    @DebugLog
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater insLayoutInflater = ThemeContextHelper.createThemedInflater(getActivity(), ResourceIds.StyleRes.im_chat_IMModuleTheme);
        return insLayoutInflater.inflate(ResourceIds.LayoutRes2.im_chat_fragment_recentcontact, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ToolbarHost)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        SdkInitializer.init(getActivity(), getActivity().getPackageName());
    }

    @Override
    @DebugLog
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenter();
        presenter.loadRecent();
        TimeBroadCastManager.INSTANCE.init(getContext());
    }

    @Override
    public void onDestroy() {
        presenter.onStart();
        IMNotificationManager.INSTANCE.cancelAll();
        presenter.unregisterLifecycle();
        _IMManager.instance.setDbUpdateListener(null);
        presenter.dispose();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof RecentContactViewHolder) {
                ((RecentContactViewHolder) holder).release();
            }
        }
        TimeBroadCastManager.INSTANCE.unregister();
        super.onDestroy();
    }

    @DebugLog
    protected void initViews() {
        toolbar = findChildView(ResourceIds.IdRes2.toolbar);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_tab_chat);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    setupToolbarMenu();
                }
            }
        });
        progressBar = findChildView(ResourceIds.IdRes2.pb_load_progress);

        ptrLayout = findChildView(ResourceIds.IdRes2.ptrLayout);

        ((ToolbarHost) getActivity()).setTitleView(toolbar);

        recyclerView = findChildView(ResourceIds.IdRes2.lv_recent_contact);
        adapter = new RecentContactAdapter(getActivity());
        headerCount = ImFeatureConfig.getOrgVisible() ? 1 : 0;
        me.henrytao.recyclerview.b_2 wrapperAdapter = new me.henrytao.recyclerview.b_2(adapter, headerCount, 0) {

            @Override
            public void a(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void b(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent, int position) {
                return null;
            }

            @Override
            public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent, int position) {
                View header = inflater.inflate(ResourceIds.LayoutRes2.im_chat_layout_header_contact_tab, parent, false);
                LinearLayout llContactTab = (LinearLayout) header.findViewById(ResourceIds.IdRes2.llContactTab);
                setupContactTab(llContactTab);
                return new BaseAdapter.c(header);
            }

        };

        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), wrapperAdapter.e()));
        recyclerView.setHasFixedSize(true);

        ptrAnimationView = (ImageView) findChildView(ResourceIds.IdRes2.ivPtrAnimation);

        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header) && RecentContactPtrManager.INSTANCE.isPtrAvailable();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
        ptrLayout.setHeaderView(new PtrHeaderView(getActivity()));
        final int threholdDistance = getResources().getDimensionPixelOffset(ResourceIds.ResDimen.im_chat_ptr_shortest_response_time);
        ptrLayout.setPtrIndicator(new in.srain.cube.views.ptr.indicator.PtrIndicator() {
            float startY;
            boolean touchActive;

            @Override
            public void onPressDown(float x, float y) {
                super.onPressDown(x, y);
                touchActive = true;
                startY = y;
            }

            @Override
            protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                // 下拉距离未超过阈值前不产生纵向偏移
                if (!touchActive || currentY - startY > threholdDistance) {
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    touchActive = false;
                } else {
                    super.processOnMove(currentX, currentY, offsetX, 0);
                }
            }
        });

        setupPtrAnimation();
    }

    private void setupPtrAnimation() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ptrAnimationView.getLayoutParams();
        float screenWidth = DisplayUtils.getScreenWidth(getActivity());
        float animationWidth = SkinResources.getDimension(getActivity(), ResourceIds.ResDimen.chat_recent_animation_width);
        float animationHeight = SkinResources.getDimension(getActivity(), ResourceIds.ResDimen.chat_recent_animation_height);
        float widthScale = screenWidth == 0 ? 0 : animationWidth / screenWidth;
        float height = widthScale == 0 ? 0 : animationHeight / widthScale;
        if (screenWidth != 0 && height != 0) {
            if (lp == null) {
                lp = new FrameLayout.LayoutParams((int) screenWidth, (int) height);
                lp.topMargin = (int) getResources().getDimension(ResourceIds.ResDimen.common_toolbar_size);
            } else {
                lp.width = (int) screenWidth;
                lp.height = (int) height;
            }
            ptrAnimationView.setLayoutParams(lp);
        }
        try {
            TypedArray resIds = SkinResources.getTypedArray(getActivity(), ResourceIds.ArrayRes.im_chat_recent_ptr_animation);
            if (resIds.length() > 0) {
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) {
                            resIds.recycle();
                            return;
                        }
                        ptrAnimation = new ImageFrameAnimator(ptrAnimationView);
                        int[] durations = SkinResources.getIntArray(getActivity(), ResourceIds.ArrayRes.im_chat_recent_ptr_animation_duration);
                        int count = Math.min(durations.length, resIds.length());
                        for (int i = 0; i < count; i++) {
                            int resId = resIds.getResourceId(i, 0);
                            ptrAnimation.addFrame(resId, durations[i]);
                        }

                        Drawable first = SkinManager.getInstance().getSkinContext().getResources()
                                .getDrawable(resIds.getResourceId(0, 0));
                        ptrAnimationView.setImageDrawable(first);

                        resIds.recycle();
                    }
                });
                ptrLayout.addPtrUIHandler(ptrHandler);
            } else {
                resIds.recycle();
            }

        } catch (Resources.NotFoundException ignore) {
        }
    }

    private IIMDbUpgradeListener dbUpgradeListener = new IIMDbUpgradeListener() {

        MaterialDialog dialog;

        @Override
        public void onUpgradeStatusChanged(final IIMDbUpgradeListener.UPGRADE_STATUS status, final String msg) {
            if (status == null) {
                return;
            }
            Logger.d("dbMerge", status + "," + msg);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) {
                            return;
                        }
                        ensureDialog();
                        switch (status) {
                            case PROGRESS:
                                String message = getString(ResourceIds.StringRes2.im_chat_db_updating, msg);
                                dialog.setContent(message);
                                dialog.show();
                                break;
                            case FAIL:
                                dialog.dismiss();
                                ToastUtils.showToastRes(activity, ResourceIds.StringRes2.im_chat_db_update_fail);
                                break;
                            case SUCCESS:
                                dialog.dismiss();
                                ToastUtils.showToastRes(activity, ResourceIds.StringRes2.im_chat_db_update_success);
                                break;
                        }
                    }
                });
            }
        }

        private void ensureDialog() {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(RecentContactFragment.this.getActivity())
                        .title(ResourceIds.StringRes2.im_chat_db_update).build();
                dialog.setCancelable(false);
            }
        }
    };

    private in.srain.cube.views.ptr.PtrUIHandler ptrHandler = new in.srain.cube.views.ptr.PtrUIHandler() {
        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator mPtrIndicator) {
            if (ptrAnimation == null || !(mPtrIndicator.getCurrentPosY() > 0) || ptrAnimation.isScheduled()) {
                return;
            }
            ptrAnimationView.setVisibility(View.VISIBLE);
            ptrAnimation.start();
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            if (ptrAnimation != null) {
                ptrAnimation.stop();
                ptrAnimationView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {}

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {}

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {}
    };

    private void addTitleMenus(SubMenu menu) {
        Context ctx = getActivity();
        if (ctx != null) {
            List<TitleMenu> menus = TitleMenuProvider.getInstance().getMenus(ContactDisplayType.RECENTLIST);
            int len = menus.size();
            for (int i = 0; i < len; i++) {
                TitleMenu titleMenu = menus.get(i);
                menu.add(0, titleMenu.getMenuId(), i, titleMenu.getTitle(ctx));
                MenuItem item = menu.getItem(i);
                item.setShowAsAction(titleMenu.getShowAsAction());
                ThemeMenuUtils.setMenuIcon(item, titleMenu.getIconId());
            }

            titleMenus = menus;
            TitleMenuRegistry.getInstance().setNeedNewMenu(true);
        }
    }

    private void setupToolbarMenu() {
        final Activity activity = getActivity();
        if (activity != null && ((ToolbarHost) activity).isTitleBarAttached()) {
            try {
                final Menu menu;
                toolbar.inflateMenu(ResourceIds.MenuRes.im_chat_recent_list);
                toolbar.setOnMenuItemClickListener(this);
                menu = toolbar.getMenu();
                MenuItem mContactsAction = menu.findItem(ResourceIds.IdRes2.action_settings);
                if (mContactsAction.hasSubMenu()) {
                    addTitleMenus(mContactsAction.getSubMenu());
                }
                ThemeMenuUtils.setMenuIcon(mContactsAction, ResourceIds.DrawableRes2.general_top_icon_more);

                MenuItem readAllAction = menu.findItem(ResourceIds.IdRes2.chat_menu_contact);
                contactEntry = ImFeatureConfig.getSearchVisible() ? new ContactMenuItem() : new ReadAllMenuItem();
                ThemeMenuUtils.setMenuIcon(readAllAction, contactEntry.getIconId());
                readAllAction.setTitle(contactEntry.getTitle(getActivity()));

                MenuItem searchAction = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
                ThemeMenuUtils.setMenuIcon(searchAction, ResourceIds.DrawableRes2.general_top_icon_search_android);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @DebugLog
    protected void initPresenter() {
        presenter = new RecentContactPresenter(this);
        presenter.subscribeEvents();
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.registerLifecycle();
            }
        }).start();
        _IMManager.instance.setDbUpdateListener(dbUpgradeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 模拟ACTION_UP事件
        ptrLayout.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        updateSubtitle();
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 模拟ACTION_UP事件
        ptrLayout.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void updateSubtitle() {
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }
                IMConnectionStatus status = _IMManager.instance.getIMConnectStatus();
                switch (status) {
                    case CONNECTING:
                        toolbar.setSubtitle(ResourceIds.StringRes2.im_chat_im_connecting);
                        break;
                    case RECEIVING:
                        toolbar.setSubtitle(ResourceIds.StringRes2.im_chat_im_receiving);
                        break;
                    case DISCONNECT:
                        toolbar.setSubtitle(ResourceIds.StringRes2.im_chat_im_offline);
                        break;
                    default:
                       toolbar.setSubtitle("");
                }
            }
        });
    }

    @Override
    public void itemOnClick(boolean isFromOtherTab) {
        if (isFromOtherTab) {
            //来源于其它tab的点击事件
            if (!ConversationUtils.hasUnreadNonSubscribed()) {
                recyclerView.smoothScrollToPosition(0);
            }
            adapter.notifyDataSetChanged();

        } else {
            Logger.d("chatLog", "tab item on click: false");
            refreshVisibleItems();
        }
    }

    @Override
    public void showConnectionStatus(IMConnectionStatus status) {
        if (!isDetached()) {
            updateSubtitle();
        }
    }

    @Override
    public void onForceOffline() {

    }

    @Override
    public void setOnlineState(boolean isConnect) {
        if (!isDetached()) {
            updateSubtitle();
        }
    }

    @Override
    public SortedList<RecentConversation> getRecentList() {
        return adapter.getConversations();
    }

    @Override
    public void setLoadingState(boolean b) {
        progressBar.setVisibility(b? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnreadCount(Integer n) {
        if (n == 0) {
            toolbar.setTitle(ResourceIds.StringRes2.im_chat_tab_chat);
        } else if (n > 99) {
            toolbar.setTitle(getString(ResourceIds.StringRes2.im_chat_tab_chat) + "(99+)");
        } else {
            toolbar.setTitle(getString(ResourceIds.StringRes2.im_chat_tab_chat) + "(" + n + ")");
        }
    }

    @Override
    public void scrollTo(int p) {
        recyclerView.smoothScrollToPosition(p);
    }

    private boolean handleTitleMenuClick(MenuItem item) {
        EventAspect.triggerEvent("IM_home_nav", "更多");
        if (titleMenus != null && titleMenus.size() > 0) {
            for (TitleMenu menu : titleMenus) {
                if (menu.getMenuId() == item.getItemId()) {
                    menu.onClick(getActivity());
                    return true;
                }
            }
        }
        return false;
    }

    private boolean openSearch() {
        EventAspect.triggerEvent("IM_home_nav", "搜索");
        SearchTypesActivity.start(getActivity(), toolbar.findViewById(ResourceIds.IdRes2.chat_menu_search));
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean flag;
        int itemId = item.getItemId();
        if (itemId == ResourceIds.IdRes2.chat_menu_contact) {
            contactEntry.onClick(getActivity());
            flag = true;
        } else if (itemId == ResourceIds.IdRes2.chat_menu_search) {
            flag = openSearch();
        } else {
            if (itemId == ResourceIds.IdRes2.action_settings) {
                if (TitleMenuRegistry.getInstance().isNeedNewMenu()) {
                    appendTitleMenus(item.getSubMenu());
                }
            }
            flag = handleTitleMenuClick(item);
        }

        return flag;
    }

    private void appendTitleMenus(SubMenu menu) {
        TitleMenuRegistry.getInstance().setNeedNewMenu(false);
        List<TitleMenu> menus = TitleMenuRegistry.getInstance().getMenus();
        for (TitleMenu titleMenu: menus) {
            if (!titleMenus.contains(titleMenu)) {
                menu.add(0, titleMenu.getMenuId(), titleMenus.size(),
                        titleMenu.getTitle(getActivity()));
                MenuItem item = menu.getItem(titleMenus.size());
                item.setShowAsAction(titleMenu.getShowAsAction());
                item.setIcon(SkinResources.getDrawable(getActivity(), titleMenu.getIconId()));
                titleMenus.add(titleMenu);
            }
        }
    }

    public void refreshVisibleItems() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition() - headerCount;
        first = first < 0 ? 0 : first;
        int last = linearLayoutManager.findLastVisibleItemPosition() - headerCount;
        presenter.scrollToNextUnread(headerCount, first, last);
    }

    private void setupContactTab(LinearLayout llContactTab) {
        if (!ImFeatureConfig.getOrgVisible()) {
            llContactTab.setVisibility(View.GONE);
            recyclerView.setBackgroundResource(ResourceIds.DrawableRes2.chat_list_line_without_4in1_bg);
            SkinManager.getInstance().applySkin(getActivity(), recyclerView, "background",
                    ResourceIds.DrawableRes2.chat_list_line_without_4in1_bg);
        } else {
            recyclerView.setBackgroundResource(ResourceIds.DrawableRes2.chat_list_line_bg);
            SkinManager.getInstance().applySkin(getActivity(), recyclerView, "background",
                    ResourceIds.DrawableRes2.chat_list_line_bg);
            if (llContactTab != null) {
                final ArrayList<ContactItem> items = ContactViewRegistry.getInstance().getItems(ContactDisplayType.RECENTLIST);
                if (items != null) {
                    llContactTab.setWeightSum(items.size());
                    for (final ContactItem item : items) {
                        LayoutInflater insLayoutInflater = ThemeContextHelper
                                .createThemedInflater(getActivity(), ResourceIds.StyleRes.im_chat_IMModuleTheme);
                        TextView textView = (TextView) insLayoutInflater.inflate(
                                ResourceIds.LayoutRes2.im_chat_item_contact_display_in_recent, llContactTab, false);
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                        item.setLabel(textView, true);
                        llContactTab.addView(textView);
                        SkinManager.getInstance().applySkin(getActivity(), textView, "drawableTop", item.getIconRes());
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.onSelected(getActivity());
                            }
                        });
                    }
                }
            }
        }
    }

    private static class PtrHeaderView extends View implements in.srain.cube.views.ptr.PtrUIHandler {

        public PtrHeaderView(Context context) {
            super(context);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator mPtrIndicator) {
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }
    }

}
