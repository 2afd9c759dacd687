package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sdk.init.SdkInitializer;
import com.nd.android.mycontact.DisplaySettings;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.contentService.ContentService;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ImInitializer;
import com.nd.module_im.appFactoryComponent.comppage.CompPageManager;
import com.nd.module_im.appFactoryComponent.events.EventReceiverRegistry;
import com.nd.module_im.common.activity.ForceOfflineActivity;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.helper.FileDataProcessor;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.ChatActivityStackManager;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.WebViewMenuUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.NickNameCache;
import com.nd.module_im.im.quickreply.QuickReplyDb;
import com.nd.module_im.im.util.PrivilegeSyncManager;
import com.nd.module_im.im.util.TimeBroadCastManager;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.module_im.viewInterface.chat.bottom.DynamicBottomMenuManager;
import com.nd.module_im.viewInterface.contact.ContactViewRegistry;
import com.nd.module_im.viewInterface.recentConversation.conversation.RecentConversationFactory;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenuRegistry;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.nd.sdp.core.CoreService;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.frame.AppDelegate;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.HashSet;

import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.core.agent.IMAgent;
import nd.sdp.android.im.core.im.file.IMFileConfig;
import nd.sdp.android.im.core.utils.IMCoreCallback;
import nd.sdp.android.im.core.utils.IMCoreConfig;
import nd.sdp.android.im.core.utils.LongParser;
import nd.sdp.android.im.sdk.IMSdkConfigurator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.fileTransmit.UploadThumbnailProvider;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;
import nd.sdp.android.im.sdk.multiLanguage.LanguageProvider;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@SuppressWarnings("rawtypes")
public class IMComponent extends ComponentBase implements SendInterceptor {

    /**
     * Event names fired to other components with a bitmap under KEY_IMAGE: the detect one
     * synchronously through triggerQRCodeDetect, the decode one asynchronously through
     * triggerDecodeQRCode.
     */
    private final static String EVENT_TRIGGER_IDENTIFY_QRCODE = "qrcode_detect";
    private final static String EVENT_TRIGGER_DECODE_QRCODE = "qrcode_decode";

    /**
     * Name under which this component registers itself as a send interceptor in afterInitByAsyn;
     * notifyOffline sets the interceptor's status to true and loginEvent sets it back to false.
     */
    public static final String OFFLINE_INTERCEPTOR = "offline_interceptor";
    /**
     * KEY_UID is the key getUid reads the signed-in user id from, and the key notifyClickPortrait
     * and notifyPlaceErpOrder write the numeric uid under.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";

    public static final String KEY_SYSTEM = "system";
    public static final String KEY_IS_QRCODE = "isQrcode";
    public static final String KEY_CUSTOM = "custom";

    /**
     * Older navigation-order key, read in initComponent only when PROPERTY_IM_ADDRESS_NAV_SORT is
     * missing or empty.
     */
    @Deprecated
    private static final String PROPERTY_IM_CONTACT_NAV_SORT = "im_contact_nav_sort";
    /**
     * 即将取代PROPERTY_IM_CONTACT_NAV_SORT
     */
    private static final String PROPERTY_IM_ADDRESS_NAV_SORT = "im_address_nav_sort";

    /**
     * Keys into the component config bean; initComponent reads each one with its own default and
     * stores the result in ImFeatureConfig, IMFileConfig or DisplaySettings.
     */
    private static final String PROPERTY_IM_RECENT_CONTACT_RIGHT_BTN_VISIBLE = "im_chatlist_top_btn_visible";
    private static final String PROPERTY_IM_ORGTREE_VISABLE = "im_orgtree_visable";
    private static final String PROPERTY_IM_SEARCH_ORGTREE = "im_search_orgtree";
    private static final String PROPERTY_IM_SHOW_CONTACT_TAB_IN_RECENT = "im_show_contact_tab";
    private static final String PROPERTY_IM_SUPPORT_MSG_BURN = "im_support_burn_message";

    private static final String PROPERTY_IM_FILE_AIDE_VISIBLE = "im_aide_visable";

    private static final String PROPERTY_IM_ORG_CODE_VISABLE = "im_org_code_visable";
    private static final String PROPERTY_IM_FILE_BASE_PATH = "im_file_base_path";
    private static final String PROPERTY_IM_CLICK_LOGOUT = "im_click_logout";
    private static final String PROPERTY_IM_BUG_FEEDBACK_NAME = "im_bug_feedback_name";
    private static final String PROPERTY_IM_BUG_FEEDBACK_UID = "im_bug_feedback_uid";
    private static final String PROPERTY_IM_ROOT_USR_VISABLE = "im_show_org_root_users";
    private static final String PROPERTY_IM_CREATE_MEETING_PAGE = "im_create_meetting_page";
    private static final String PROPERTY_IM_JOIN_MEETING_PAGE = "im_join_meetting_page";
    private static final String PROPERTY_IM_MESSAGE_VOICE_REMIND = "im_message_voice_remind";
    private static final String PROPERTY_IM_MESSAGE_VIBRATE_REMIND = "im_message_vibrate_remind";

    private static final String PROPERTY_IM_RECT_TITLE_SORT = "im_nav_menu_sort";

    private static final String PROPERTY_IM_CLOSE_FRIEND = "im_close_friend";
    private static final String PROPERTY_IM_ORG_INCREMENT_ENABLE = "im_org_increment_enable";


    private static final int DEFAULT = Integer.MAX_VALUE;

    private static final String KEY_TITLE = "title";

    /**
     * Event names fired through AppFactory by the static notify and save helpers below.
     */
    private static final String EVENT_IM_CLICK_PLACEORDER = "im_click_placeOrder";

    private static final String EVENT_IM_CLICK_SENDFLOWER = "im_click_sendflower";

    private static final String EVENT_CLICK_PORTRAIT = "im_click_portrait";

    private static final String EVENT_COLLECTION_SAVE_EVENT = "collection_save_event";

    private static final String KEY_UNAME = "uname";
    private static final String KEY_IMAGE = "image";
    /**
     * Listeners added through registerComponentLifeCycle. As a HashSet it holds each listener once
     * and calls them in no fixed order. The phase methods iterate it directly, so a listener that
     * registers or unregisters from inside a callback makes the loop throw
     * ConcurrentModificationException. onDestroy empties it.
     */
    private HashSet<IMComponentListener> mComponentLifeCycleCallbacks = new HashSet<>();

    /**
     * Set on GroupManager in successLogin; when a group's icon changes it drops the cached avatar
     * for that group id.
     */
    private GroupManager.GroupIconChangeListener mOnGroupIconChangeListener = new GroupManager.GroupIconChangeListener() {

        @Override
        public void onGroupIconChanged(String gid) {
            AvatarManger.instance.removeCache(MessageEntity.GROUP, gid);
        }
    };
    /**
     * Observer added to the IM manager in afterInitByAsyn and loginEvent, and removed on logout
     * and destroy; the message callbacks are empty, so only connection changes and forced offline
     * are acted on.
     */
    private IMMessageObserver mIIMObserver = new IMMessageObserver() {
        @Override
        public void onMessageReceived(ISDPMessage iMessage) {
        }

        @Override
        public void onMessageChanged(final ISDPMessage iMessage, String oriBody) {
        }

        @Override
        public void onMessageSent(ISDPMessage iMessage) {
        }

        @Override
        public void onMessageDeleted(ISDPMessage iMessage) {
        }

        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus status) {
            // Maps the connection status to the integer published by notifyImConnectState:
            // DISCONNECT gives 0, CONNECTING 1 and CONNECT 2. Any other status is only logged and
            // not published.
            switch (status) {
                case CONNECTING:
                    notifyImConnectState(getContext(), 1);
                    break;
                case DISCONNECT:
                    notifyImConnectState(getContext(), 0);
                    break;
                case CONNECT:
                    notifyImConnectState(getContext(), 2);
                    break;
                default:
                    Logger.d("onIMConnectionStatusChanged", "status " + status.getValue());
                    break;
            }

        }

        @Override
        public void onForceOffline() {
            // The server forced this session off; notifyOffline tears IM down and then either
            // exits the process or shows the offline screen.
            notifyOffline(getContext());
        }
    };


    /**
     * 是否是组件调试状态
     */
    public static IMComponentNavigator testComponentInterface;

    /**
     * Publishes this instance through IMComponentInstance as soon as the framework constructs it,
     * before any lifecycle call, so other module code can reach the component.
     */
    public IMComponent() {
        super();
        IMComponentInstance.INSTANCE.setIMComponent(this);
    }

    /**
     * First framework phase: starts the debug navigator when one is set and tells listeners. No IM
     * setup happens here; that waits for afterInit.
     */
    @Override
    public void onInit() {
        Logger.d("IMCOMPONET", "onInit");
        if (testComponentInterface != null) {
            testComponentInterface.start();
        }
        for (IMComponentListener componentLifeCycleCallback : mComponentLifeCycleCallbacks) {
            componentLifeCycleCallback.onInit(this);
        }

    }


    /**
     * Loads settings in three steps: the service config for this component's id goes into the SDK,
     * each app property from the component bean goes into the feature holders, and the SDK
     * callback is installed. A missing config manager or bean is only logged, so later steps still
     * run and the holders keep whatever values they had. Called only from afterInit, which catches
     * any exception thrown here.
     */
    private void initComponent() {

        Logger.d("IMComponent", "Component onInit");
        _IMManager.instance.init(this.getContext());

        // 初始化本地配置
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceBean = configManager.getServiceBean(getId());
            if (serviceBean != null) {
                IMSdkConfigurator.loadServiceConfig(serviceBean);
            } else {
                Logger.w("imComponent", "getServiceBean return null");
            }
        } else {
            Logger.w("imComponent", "getConfigManager return null");
        }

        // 初始化APP配置
        IConfigBean bean = getComponentConfigBean();
        if (bean != null) {
            ImFeatureConfig.setSearchVisible(bean.getPropertyBool(PROPERTY_IM_RECENT_CONTACT_RIGHT_BTN_VISIBLE, false));
            ImFeatureConfig.setContactEnabled(bean.getPropertyBool(PROPERTY_IM_ORGTREE_VISABLE, true));
            ImFeatureConfig.setOrgSearchAvailable(bean.getPropertyBool(PROPERTY_IM_SEARCH_ORGTREE, true));
            ImFeatureConfig.setOrgVisible(bean.getPropertyBool(PROPERTY_IM_SHOW_CONTACT_TAB_IN_RECENT, true));
            IMFileConfig.setFileBasePath(bean.getProperty(PROPERTY_IM_FILE_BASE_PATH, "99U"));
            ImFeatureConfig.setLogoutPage(bean.getPropertyPageUri(PROPERTY_IM_CLICK_LOGOUT, null));

            ImFeatureConfig.setBugFeedbackName(bean.getProperty(PROPERTY_IM_BUG_FEEDBACK_NAME, null));
            ImFeatureConfig.setBugFeedbackUid(bean.getProperty(PROPERTY_IM_BUG_FEEDBACK_UID, null));
            ImFeatureConfig.setCollaborationVisible(bean.getPropertyBool(PROPERTY_IM_ORG_CODE_VISABLE, true));

            // Copies the collaboration flag just stored, so the contact display and the IM feature
            // config agree on org-code visibility.
            DisplaySettings.setOrgCodeVisible(ImFeatureConfig.getCollaborationVisible());
            DisplaySettings.setRootUserVisible(bean.getPropertyBool(PROPERTY_IM_ROOT_USR_VISABLE, true));
            ImFeatureConfig.setCreateMeetingPage(bean.getPropertyPageUri(PROPERTY_IM_CREATE_MEETING_PAGE, null));
            ImFeatureConfig.setJoinMeetingPage(bean.getPropertyPageUri(PROPERTY_IM_JOIN_MEETING_PAGE, null));

            ImFeatureConfig.setMeetingRemind(bean.getPropertyBool(PROPERTY_IM_MESSAGE_VOICE_REMIND, false));
            ImFeatureConfig.setJoinMeetingRemind(bean.getPropertyBool(PROPERTY_IM_MESSAGE_VIBRATE_REMIND, false));

            // Navigation order falls back in three steps: the new key, then the deprecated key,
            // then a fixed list, with TextUtils.isEmpty treating null and "" alike. For example,
            // an empty im_address_nav_sort with im_contact_nav_sort set to "group,friend" yields
            // "group,friend"; with both empty it yields "friend,group,org,official".
            String normalNavSort = bean.getProperty(PROPERTY_IM_ADDRESS_NAV_SORT, null);
            if (TextUtils.isEmpty(normalNavSort)) {
                normalNavSort = bean.getProperty(PROPERTY_IM_CONTACT_NAV_SORT, null);
            }
            if (TextUtils.isEmpty(normalNavSort)) {
                normalNavSort = "friend,group,org,official";
            }
            ImFeatureConfig.setNormalNavSort(normalNavSort);
            // Title menu order; an empty or absent property gives the full default list.
            String titleSort = bean.getProperty(PROPERTY_IM_RECT_TITLE_SORT, null);
            if (TextUtils.isEmpty(titleSort)) {
                titleSort = "friend,readall,group,official,aide,qrcode,feedback";
            }
            ImFeatureConfig.setRectTitleSort(titleSort);
            // Contact title order is fixed and never read from the config.
            String contactTitleSort = "friend,group,official";
            ImFeatureConfig.setContactTitleSort(contactTitleSort);
            ImFeatureConfig.setCloseFriend(bean.getPropertyBool(PROPERTY_IM_CLOSE_FRIEND, false));
            // NavEnabled later decides whether successLogin starts the org-sync polling service
            // and whether logOutEvent stops it; it defaults to true.
            ImFeatureConfig.setNavEnabled(bean.getPropertyBool(PROPERTY_IM_ORG_INCREMENT_ENABLE,true));
            ImFeatureConfig.setFileAideVisible(bean.getPropertyBool(PROPERTY_IM_FILE_AIDE_VISIBLE,true));
            ImFeatureConfig.setSupportMsgBurn(bean.getPropertyBool(PROPERTY_IM_SUPPORT_MSG_BURN,false));
        } else {

            // Without a bean none of the feature holders are set here, but the SDK callback below
            // is still installed.
            Logger.e("imComponent", "getComponentConfigBean return null");
        }

        //注册SDK所需要的回调类
        IMCoreConfig.setCallback(new IMCoreCallback());


    }

    /**
     * Forwards to the base class and the listeners only when the map carries a Boolean under
     * key_is_network_connection. A null map, a missing key or a non-Boolean value is dropped
     * without calling super.
     */
    @Override
    public void onNetWorkChange(MapScriptable value) {
        if (value != null) {
            Object comeValue = value.get("key_is_network_connection");
            if (comeValue != null && comeValue instanceof Boolean) {
                Logger.d("chatLog", "is_network_connection:" + comeValue);
                super.onNetWorkChange(value);
                boolean isConnected = (boolean) comeValue;
                for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
                    listener.onConnectionChanged(this, isConnected);
                }

            }
        }
    }

    /**
     * Second phase: stops the debug navigator, notifies listeners, then loads configuration
     * through initComponent. Listeners are called before initComponent runs, so any
     * ImFeatureConfig values they read at that moment have not yet been loaded by this call.
     */
    @Override
    public void afterInit() {
        Logger.d("imComponent", "afterInit begin");
        if (testComponentInterface != null) {
            testComponentInterface.stop();
        }

        // Listener callbacks follow the component phases. onInit comes at onInit, onAfterInit at
        // afterInit, onAfterInitByAsyn at the end of afterInitByAsyn, onLogin at login, onLogout at
        // logout and onDestroy at destroy.
        for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
            listener.onAfterInit(this);
        }

        // Without an application context the config load is skipped entirely; listeners have
        // already been told by this point.
        Context appContext = getContext().getApplicationContext();
        if (appContext == null) {
            Logger.w("imComponent", "afterInit getContext() return null");
            return;
        }
        // Any exception from initComponent is logged and swallowed so the framework's init carries
        // on; settings applied before the failure stay in place.
        try {
            initComponent();
        } catch (Exception e1) {
            e1.printStackTrace();
            Logger.w("imComponent", "afterInit error : " + e1.toString());
        }
    }

    /**
     * Third phase: wires up the module's services in a fixed order, tells listeners once all of it
     * has run, and starts the time broadcast manager last.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Context ctx = getContext();

        ContactViewRegistry.getInstance().init();
        //注册事件接收器
        EventReceiverRegistry.getInstance().registerEvents(ctx, getId());

        //通知im初始化完成
        notifyIMInitFinish(ctx);
        SdkInitializer.init(ctx, ctx.getPackageName());

        initEmotion();

        initImageLoader(ctx);
        //注册IM的监听
        _IMManager.instance.addIMObserver(mIIMObserver);
        IMNotificationManager.INSTANCE.subscribe(ctx); //开启
        // Registers this object with AppDelegate so intercept() can be called; the interceptor's
        // status is set later by notifyOffline and loginEvent.
        AppDelegate.registerSendInterceptor(OFFLINE_INTERCEPTOR, this);
        EventAspect.init(ctx);
        ImageLoaderIniter.INSTANCE.init();

        initContentService(ctx);

        CSDownloadLogger.INSTANCE.init(ctx);
        DownloadManager.INSTANCE.init(ctx, FileDataProcessor.class);

        // Installs the lifecycle hook that cancels a pending share redirect when the login screen
        // is left without a signed-in user.
        fixShareJumpToLogin(ctx);
        ActivityStackManager.INSTANCE.init(ctx);
        ChatActivityStackManager.INSTANCE.init(ctx);

        WebViewMenuUtils.initMenus(ctx);
        initUploadManager();
        initFontPref();
        initLanguageManager();

        // Listeners get onAfterInitByAsyn only after every setup step above has run.
        for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
            listener.onAfterInitByAsyn(this);
        }

        TimeBroadCastManager.INSTANCE.init(getContext());
    }


    /**
     * Initialises content-service directory access with the UI handler. A failure is logged and
     * swallowed so the rest of afterInitByAsyn continues.
     */
    private void initContentService(Context context) {
        try {
            ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("imComponent", "afterInit ContentService init error : " + e.toString());
        }
    }


    /**
     * Points the font style helper at the user already signed in at startup; with no current user
     * nothing is set, and successLogin sets it for later logins. Any exception is printed and
     * ignored.
     */
    private void initFontPref() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (null != user) {
                long uid = user.getUser().getUid();
                FontStyleHelper.setUserId(String.valueOf(uid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The provider returns CommonUtils.getAcceptLanguage() at the moment it is called, not a value
     * captured here.
     */
    private void initLanguageManager() {
        LanguageManager.getInstance().setLocaleProvider(new LanguageProvider() {

            @Override
            public String getLanguage() {
                return CommonUtils.getAcceptLanguage();
            }
        });
    }

    /**
     * Supplies the uploader with thumbnails: the image at filePath is scaled into filePathToScale
     * and that file is returned, or null when scaling throws ScaleException.
     */
    private void initUploadManager() {
        UploadManagerFactory.INSTANCE.init(new UploadThumbnailProvider() {

            @Override
            public File createThumbnail(@NonNull Context context, @NonNull String filePath, @NonNull String filePathToScale) {
                File thumbnail = null;
                try {
                    Utils.scaleImage(context, filePath, filePathToScale);
                    thumbnail = new File(filePathToScale);
                } catch (ScaleException e) {
                    e.printStackTrace();
                }
                return thumbnail;
            }
        });
    }

    /**
     * Configures the shared image loader only when it has not been set up yet, so an earlier
     * configuration is kept. Settings: thread priority NORM_PRIORITY - 2, which is 5 - 2 = 3;
     * MD5-named disk cache files; a memory cache of 4 * 1024 * 1024 = 4194304 bytes with
     * least-recently-used eviction; and LIFO ordering, so the most recently queued image requests
     * run first. Library logging is turned off in either case.
     */
    private void initImageLoader(Context ctx) {

        if (!ImageLoader.getInstance().isInited()) {

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
        L.disableLogging();
    }

    /**
     * Final teardown: closes tracked activities and IM state, detaches the observer and
     * notifications, and resets the agent. It then tells listeners and empties the listener set,
     * so no later phase reaches them.
     */
    @Override
    public void onDestroy() {
        Logger.d("imComponent", "onDestroy");
        if (testComponentInterface != null) {
            testComponentInterface.release();
        }

        ActivityStackManager.INSTANCE.closeAllActivitys();
        logoutIM();

        _IMManager.instance.removeIMObserver(mIIMObserver);
        IMNotificationManager.INSTANCE.unsubscribe();//关闭消息通知

        IMAgent.reset();
        // post onDestroy
        for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
            listener.onDestroy(this);
        }
        mComponentLifeCycleCallbacks.clear();

        TimeBroadCastManager.INSTANCE.unregister();
    }


    /**
     * Shared teardown used by onDestroy, logOutEvent and notifyOffline: stops IM, cancels
     * notifications, closes the quick-reply database, clears the config, conversation, menu and
     * contact caches and sets the current uid to 0. All steps share one try block, so an exception
     * in any step skips every step after it and is only printed.
     */
    private static void logoutIM() {
        try {
            _IMManager.instance.stopIM();
            IMNotificationManager.INSTANCE.cancelAll();
            QuickReplyDb.getInstance().close();

            ImConfigStore.getInstance().clearInstance();
            RecentConversationFactory.instance.clear();

            //重置数据
            ImInitializer.reset();
            TitleMenuRegistry.getInstance().clear();
            ContactCacheManager.getInstance().clearAll();
            NickNameCache.getInstance().clear();
            ImGlobals.setCurrentUid(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles sign-in. The dynamic bottom menu is cleared for every login event, but IM is rebound
     * only when getUid yields a positive id. The rest of startup, successLogin, runs on an RxJava
     * I/O thread, so this method returns before IM is started. super and the listeners' onLogin
     * run whether or not a uid was found.
     */
    @Override
    public void loginEvent(MapScriptable value) {

        DynamicBottomMenuManager.INSTANCE.clearDynamicMenu();

        Logger.d("imComponent", "loginEvent");
        long uid = getUid(value);
        if (uid > 0) {
            final Context ctx = getContext();
            ImInitializer.reset();
            // A new sign-in lifts the block that a forced offline switched on.
            AppDelegate.registerSendInterceptorStatus(OFFLINE_INTERCEPTOR, false);

            // Rebinds the IM manager to the new uid, then re-adds the observer and the
            // notification subscription that logout removed.
            _IMManager.instance.setIMManager(uid, ctx);
            _IMManager.instance.addIMObserver(mIIMObserver);
            IMNotificationManager.INSTANCE.subscribe(ctx);

            ImGlobals.setCurrentUid(uid);


            // A bare Observable with no subscriber callbacks; it only serves to run successLogin
            // on Schedulers.io().
            Observable
                    .create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object pO) {
                            Subscriber<Object> s = (Subscriber<Object>) pO;
                            successLogin(uid);
                            s.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        super.loginEvent(value);
        for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
            listener.onLogin(this, value);
        }

    }


    /**
     * Handles sign-out: super runs first, then activities and IM state are torn down, transfers
     * are paused, privilege sync is released and the menu is cleared. Org-sync polling is stopped
     * only under the same NavEnabled flag that successLogin used to start it. Everything sits in
     * one try block, so an exception skips the remaining steps and the listeners' onLogout.
     */
    @Override
    public void logOutEvent(MapScriptable value) {
        super.logOutEvent(value);
        Logger.d("imComponent", "loginOutEvent");

        try {

            ActivityStackManager.INSTANCE.closeAllActivitys();
            logoutIM();

            _IMManager.instance.removeIMObserver(mIIMObserver);
            IMNotificationManager.INSTANCE.unsubscribe();//关闭通知
            //暂停上传下载
            DownloadManager.INSTANCE.pauseAll(getContext());
            PrivilegeSyncManager.getInstance().release();
            DynamicBottomMenuManager.INSTANCE.clearDynamicMenu();
            if (ImFeatureConfig.getNavEnabled()) {
                PollingUtils.stopPollingService(this.getContext()
                        , OrgSyncService.class);
            }

            for (IMComponentListener listener : mComponentLifeCycleCallbacks) {
                listener.onLogout(this, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The debug navigator sees every request, including a null pageUri, before the null check; the
     * page itself is opened by CompPageManager.
     */
    @Override
    public void goPage(Context ctx, PageUri pageUri) {
        if (testComponentInterface != null) {
            testComponentInterface.openPage(ctx, pageUri);
        }
        if (pageUri == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        Logger.d("imComponent", "go page:" + pageName);

        CompPageManager.getInstance().openPage(ctx, pageUri);


    }

    /**
     * Returns null for a null pageUri. Otherwise it builds the wrapper through CompPageManager and
     * only then informs the debug navigator, whose result is ignored.
     */
    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        } else {
            String pageName = pageUri.getPageName();
            Logger.d("imComponent", "get page:" + pageName);
            PageWrapper pw = CompPageManager.getInstance().getPageWrapper(ctx, pageUri);

            if (testComponentInterface != null) {
                testComponentInterface.createPageWrapper(ctx, pageUri);
            }
            return pw;
        }
    }

    /**
     * Like goPage, but the callback listener is handed to CompPageManager to receive the page's
     * result; a null pageUri stops right after the debug navigator is called.
     */
    @Override//有返回值的Page
    public void goPageForResult(PageUri pageUri, ICallBackListener
            callBackListener) {
        if (testComponentInterface != null) {
            testComponentInterface.openPageForResult(pageUri, callBackListener);
        }
        if (pageUri == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        Logger.d("imComponent", "goPageForResult:" + pageName);
        CompPageManager.getInstance().openPageForResult(pageUri, callBackListener);
    }

    /**
     * @param ctx    context
     * @param action 名子
     * @param value  数据的key value形式
     */
    @Override//接收事件
    public MapScriptable receiveEvent(Context ctx, String action, MapScriptable
            value) {
        // An action with a receiver registered in EventReceiverRegistry is dispatched there and
        // its result returned. An empty action, or one without a receiver, falls back to the base
        // class.
        if (testComponentInterface != null) {
            testComponentInterface.invokeAction(ctx, action, value);
        }
        if (!TextUtils.isEmpty(action)) {
            Logger.d("imComponent", "receiveEvent:" + action);

            if (EventReceiverRegistry.getInstance().hasMethod(action)) {
                return EventReceiverRegistry.getInstance().dispatch(ctx, action, value);
            }
        }
        return super.receiveEvent(ctx, action, value);
    }

    /**
     * Runs on an I/O thread after loginEvent: starts IM, initialises per-user state, registers the
     * group-icon listener, replays a pending share redirect and, when NavEnabled, starts org-sync
     * polling. It ends by resetting the agent and clearing the contact cache after the per-user
     * init above.
     */
    private void successLogin(long uid) {
        _IMManager.instance.startIM();
        ImInitializer.init(getContext(), uid);

        FontStyleHelper.setUserId(String.valueOf(uid));
        GroupManager.setGroupIconChangeListener(mOnGroupIconChangeListener);

        handleLoginForShare();


        //开启周期获取任务
        if (ImFeatureConfig.getNavEnabled()) {
            PollingUtils.startPollingService(getContext(), OrgSyncService.class);
        }

        IMAgent.reset();
        ContactCacheManager.getInstance().clearAll();
    }

    /**
     * Reads KEY_UID from the event map and parses its string form with LongParser. A null or empty
     * map or a missing key yields 0, which loginEvent treats as no user. For example, a value of
     * "12345" or the Long 12345 both give 12345.
     */
    @SuppressWarnings("SameReturnValue")
    private long getUid(MapScriptable value) {
        long id = 0;
        if (value != null && !value.isEmpty()) {
            Object uidStr = value.get(KEY_UID);
            if (null != uidStr) {
                id = LongParser.parse(uidStr.toString());
            }
        }
        return id;
    }


    /**
     * Publishes the tapped portrait's user id as a long. A non-numeric pUid makes Long.parseLong
     * throw NumberFormatException: "1001" becomes 1001L, but "abc" throws.
     */
    public static void notifyClickPortrait(Context context, String pUid) {
        Logger.d("imComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);

        MapScriptable value = new MapScriptable();
        value.put(IMComponent.KEY_UID, Long.parseLong(pUid));
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, value);
    }

    /**
     * Fires the place-order event with the uid parsed to a long plus the name and title; the same
     * NumberFormatException rule applies to pUid.
     */
    public static void notifyPlaceErpOrder(Context pContext, String
            pUid, String uName, String title) {
        MapScriptable value = new MapScriptable();
        value.put(IMComponent.KEY_UID, Long.parseLong(pUid));
        value.put(IMComponent.KEY_UNAME, uName);
        value.put(IMComponent.KEY_TITLE, title);

        AppFactory.instance().triggerEvent(pContext, EVENT_IM_CLICK_PLACEORDER, value);
    }

    /**
     * Asks other components synchronously to detect a QR code in the bitmap and returns their
     * result maps. It returns null without firing when the context or the bitmap is null.
     */
    public static MapScriptable[] triggerQRCodeDetect(Context pContext, Bitmap pBitmap) {
        MapScriptable[] ret = null;
        if (null != pContext && null != pBitmap) {
            MapScriptable params = new MapScriptable();
            params.put(IMComponent.KEY_IMAGE, pBitmap);
            ret = AppFactory.instance().triggerEventSync(pContext
                    , IMComponent.EVENT_TRIGGER_IDENTIFY_QRCODE, params);
        }
        return ret;
    }

    /**
     * Asynchronous counterpart: fires the decode event and returns nothing; null arguments fire
     * nothing.
     */
    public static void triggerDecodeQRCode(Context pContext, Bitmap pBitmap) {
        if (null != pContext && null != pBitmap) {
            MapScriptable params = new MapScriptable();
            params.put(IMComponent.KEY_IMAGE, pBitmap);
            AppFactory.instance().triggerEvent(pContext, EVENT_TRIGGER_DECODE_QRCODE, params);
        }
    }


    /**
     * Reaction to a forced offline, with IM state torn down first. If the app is in the
     * background, the core service is stopped, activities are closed and the process exits.
     * Otherwise the send interceptor's status is set to true and the offline screen is shown at
     * once. A null context skips all of it.
     */
    private void notifyOffline(Context ctx) {
        Logger.d("imComponent", "notifyOffline");
        if (ctx == null) {
            return;
        }

        logoutIM();
        if ((ActivityStackManager.INSTANCE.isAppSentToBackground())) {
            try {
                ctx.stopService(new Intent(ctx, CoreService.class));
                ActivityStackManager.INSTANCE.closeAllActivitys();
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppDelegate.registerSendInterceptorStatus(OFFLINE_INTERCEPTOR, true);
            showOfflineDialog(ctx);
        }
    }

    /**
     * Loads emotion data and routes the emotion library's error log into this app's Logger at
     * error level.
     */
    private void initEmotion() {
        EmotionManager.getInstance().initData(this.getContext());
        //自定义日志输出
        EmotionErrorLogger.setErrorLogger(new EmotionErrorLogger.ErrorLogger() {
            @Override
            public void log(String tag, String errorInfo) {
                Logger.e(tag, errorInfo);
            }
        });
    }

    /**
     * Called through AppDelegate for the interceptor registered as OFFLINE_INTERCEPTOR. It always
     * returns true and shows the offline screen, posted to the UI handler so the activity starts
     * on the main thread.
     */
    @Override
    public boolean intercept() {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                showOfflineDialog(getContext());
            }
        });
        return true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context; on Android,
     * starting one from such a context without this flag throws.
     */
    private static void showOfflineDialog(Context ctx) {
        Intent i = new Intent(ctx, ForceOfflineActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /**
     * 返回一个view
     */
    public static View triggerEventGetFlowerCircleView(Context pCTX, final long uId, final boolean
            pIsShowRecFlower, final boolean pIsShowReqFlowerMsg) {

        // Asks another component synchronously for a flower circle view for uId, with isBirthday
        // always true. The view comes from the first result's "widget" entry; no result, or any
        // exception including a failed cast, gives null.
        Logger.d("imComponent", "triggerEventGetFlowerCircleView");

        MapScriptable value = new MapScriptable();
        value.put("uid", uId);
        value.put("showRecFlower", pIsShowRecFlower);
        value.put("isBirthday", true);
        value.put("showReqFlowerMsg", pIsShowReqFlowerMsg);
        MapScriptable[] out = null;
        View view = null;
        try {
            out = AppFactory.instance().triggerEventSync(pCTX
                    , "f_get_flower_circle_view", value);
            if (out != null && out.length > 0) {
                view = (View) out[0].get("widget");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("triggerEventGetFlowerCircleView", "get flower circle view error: "
                    + e.getMessage());
        }
        return view;

    }

    /**
     * Broadcasts the new font style under currentFontStyle through the application context; a null
     * context sends nothing.
     */
    public static void onFontSizeChanged(Context context, int i) {
        if (null == context) {
            return;
        }
        MapScriptable<String, Object> extra = new MapScriptable<>();
        extra.put("currentFontStyle", i);
        AppFactory.instance().triggerEvent(context.getApplicationContext(), "fontSizeChanged", extra);
    }


    /**
     * if the file selected is from sync msg, return value will indicate whether
     * selectcnffileactivity should be finished
     *
     * @param size     文件大小
     */
    public static boolean onShareFileSelected(Context context, String path, String name, String
            md5, String dentryId, String cid, String gid, String src, long size) {
        // Sends the chosen file's details synchronously. The close_cnffile value is returned only
        // when exactly one result map comes back and that map holds the key; every other case
        // returns false.
        MapScriptable<String, Object> extra = new MapScriptable<>();
        extra.put("path", path);
        extra.put("md5", md5);
        extra.put("dentryId", dentryId);
        extra.put("name", name);
        extra.put("conversationId", cid);
        extra.put("gid", gid);
        extra.put("session", src);
        extra.put("size", size);
        MapScriptable[] returnParams = AppFactory.instance().
                triggerEventSync(context, "syncMessageSelectFile", extra);
        if (returnParams != null && returnParams.length == 1) {
            MapScriptable mapScriptable = returnParams[0];
            if (mapScriptable.containsKey("close_cnffile")) {
                return (boolean) mapScriptable.get("close_cnffile");
            }
        }

        return false;
    }

    /**
     * Fires selectChatFile with the picked file's name, md5, dentry id and mime type; no result is
     * read.
     */
    public static void onChatFileSelected(Context context, String name, String md5, String dentryId, String mime) {
        MapScriptable<String, String> extra = new MapScriptable<>();
        extra.put("md5", md5);
        extra.put("dentryId", dentryId);
        extra.put("name", name);
        extra.put("mime", mime);

        AppFactory.instance().triggerEvent(context, "selectChatFile", extra);

    }

    /**
     * 上传文件成功
     */
    public static void onFileUploadSuccess(Context context, String dentryId, String name, String md5) {

        // Fires uploadFileSuccess with the uploaded file's dentry id, name and md5.
        MapScriptable<String, String> extra = new MapScriptable<>();
        extra.put("dentryId", dentryId);
        extra.put("name", name);
        extra.put("md5", md5);

        AppFactory.instance().triggerEvent(context, "uploadFileSuccess", extra);
    }

    /**
     * 删除网盘文件成功
     */
    public static void onCnfFileDeleteSuccess(Context context, String dentryId, String md5) {
        MapScriptable<String, String> extra = new MapScriptable<>();
        extra.put("dentryId", dentryId);
        extra.put("name", md5);
        AppFactory.instance().triggerEvent(context, "deleteCnfFileSuccess", extra);
    }

    /**
     * 保存消息到收藏
     */
    public static void saveMessageToCollection(Context context, MapScriptable value) {
        // Passes the caller's map through unchanged as the collection-save event.
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, value);
    }


    /**
     * Same event as saveMessageToCollection, with the JSON message wrapped under the single key
     * message.
     */
    public static void saveMessageToCollection2(Context context, JSONObject jsonObject) {

        MapScriptable value = new MapScriptable<>();
        value.put("message", jsonObject);
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, value);

    }

    /**
     * 修复网盘分享跳转到登录页面后，登录后不会跳转入网盘分享列表的问题
     * <p>
     * 通过Activity生命周期实现：在UcLoginActivity执行onStop时检测是否已登录，如果未登录则取消跳转
     *
     * @param context 全局Application对象
     */
    private void fixShareJumpToLogin(Context context) {
        // Takes effect only when the application context is an Application, and each call adds
        // another lifecycle callback. When the login activity stops while no user is signed in,
        // the pending share redirect flag is cleared, so handleLoginForShare will not reopen the
        // share list.
        if (context.getApplicationContext() instanceof Application) {
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityStopped(Activity activity) {
                    super.onActivityStopped(activity);
                    String actName = activity.getLocalClassName();
                    if (actName.equals("com.nd.sdp.uc.ui.activity.UcLoginActivity") && UCManager.getInstance().getCurrentUser() == null) {
                        ShareInSelectContactActivity.loginRedirect = false;
                    }
                }
            });
        }
    }

    /**
     * 登录后如需跳转网盘分享列表，则在主线程打开
     */
    private void handleLoginForShare() {
        // Called from successLogin on an I/O thread, so the share screen is started through the UI
        // handler. If that handler is null, the flag is still cleared and the share screen is not
        // opened.
        if (ShareInSelectContactActivity.loginRedirect) {
            // Replayed once: later logins don't reopen the share.
            ShareInSelectContactActivity.loginRedirect = false;
            Handler handler = AppFactory.instance().getUiHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareInSelectContactActivity.start(getContext());
                    }
                });
            }
        }
    }

    /**
     * 通知im初始化完成
     *
     * @param ctx context对象
     */
    public static void notifyIMInitFinish(Context ctx) {
        // Fires im_event_init_finish with no payload. afterInitByAsyn sends it before the emotion,
        // image loader, observer and other setup that follows it.
        AppFactory.instance().triggerEvent(ctx, "im_event_init_finish", null);
    }

    /**
     * Reports whether uid is a member of convId, with the answer under check.
     */
    public static void notifyUidInConversation(Context ctx, String convId, String uid, boolean inConv) {
        MapScriptable value = new MapScriptable();
        value.put("conversationId", convId);
        value.put("uid", uid);
        value.put("check", inConv);

        AppFactory.instance().triggerEvent(ctx,
                "im_event_check_conversation_member_result", value);
    }


    //获取IM连接状态
    public static void notifyImConnectState(Context pContext, int state) {
        // The state value comes from the observer's status mapping above and is passed through
        // unchanged.
        MapScriptable value = new MapScriptable();
        value.put("status", state);

        AppFactory.instance().triggerEvent(pContext, "im_event_query_connect_status_result", value);
    }

    //联系人操作相关
    public static void notifyFriendOpResult(Context pContext, int operate, int state) {
        // Reports the friend operation code and its result code as given; this class does not
        // define their values.
        MapScriptable value = new MapScriptable();
        value.put("operate", operate);
        value.put("result", state);

        AppFactory.instance().triggerEvent(pContext, "im_event_operate_friend_request_result", value);
    }

    /**
     * Adding a listener that is already present has no effect, since the set keeps one copy. A
     * listener added after a phase has passed does not get that phase's callback.
     */
    public void registerComponentLifeCycle(IMComponentListener callbacks) {
        mComponentLifeCycleCallbacks.add(callbacks);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void unregisterComponentLifeCycle(IMComponentListener callbacks) {
        mComponentLifeCycleCallbacks.remove(callbacks);
    }

}
