/*
 * Plugs the personal home-page module into the application framework. afterInit registers event
 * subscriptions and configures the page SDK and image loader; goPage and getPage route page names
 * to MeHomePageActivity or another component's info page. receiveEvent and the two public handlers
 * turn incoming events into activity launches, local broadcasts or a JSON cache description.
 * Version-check results flow through handleCheckNewVersion into the static sHasNewVersion flag and
 * a badge-change event for the home-page tab, and the registrations map outside event names onto
 * the handler ids matched here.
 */
package com.nd.android.meui.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.meui.util.AvatarUtils;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.SessionCleaner;

/**
 * Component控制器，供其他模块调用
 */
@SuppressWarnings("rawtypes")
public class MeComponent extends ComponentBase {

    /**组件的命名空间*/
    public static final String NAMESPACE = "com.nd.social.me";
    
    /**修改昵称服务器的url*/
    public static String PROPERTY_MODIFY_NICKNAME_URL = "";
    
    /**用户在UC修改头像的消息事件*/
    private static final String REGISTER_CHANGE_AVATAR_SUCCESS = "uc_on_change_avatar_success";
    
    //接收事件类型
    /**修改头像的事件处理名称*/
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    
    /**跳转到用户的Home页*/
    private static final String HANDLE_TO_OTHER_HOMEPAGE = "me_goToHomePage";

    /**
     * Handler id for version-check results, which receiveEvent compares against the incoming event
     * id; unlike the other handler ids it is public.
     */
    public static final String HANDLE_CHECK_NEW_VERSION = "checkNewVersion";
     
    /**检查是否有新版本的事件*/
    private static final String REGISTER_CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    
    /**需要向外触发的事件，用于处理tab上的角标
        key_handler_badget_change_event_param 为事件携带的动态参数
        key_handler_badget_change_event_param_page_name 为事件携带的业务参数，表示状态变化的视图模块名
    */
    private static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    /**事件携带的动态参数名：BadgetStatus对象*/
    private static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    /**事件携带的业务參数：状态变化的视图模块名*/
    private static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    
    public static final String EVENT_CLICK_HOMEPAGE_AVATAR = "me_onClickPersonAvatar";
    /**
     * Action handed to the action dispatcher by loginInEvent on each login.
     */
    public static final String ACTION_LOGIN_IN = "me_action_login_in";
    /** The link in a user's QR card, followed by the uid (the same link as IM's friend QR code). */
    public static final String FRIEND_QR_PREFIX = "http://im.example/s/friend/";
    
    // 事件参数
    private static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    
    /**我的首页*/
    private static final String PAGE_HOMEPAGE = "me_HomePage";
    /**修改个人信息*/
    private static final String PAGE_MODIFY_USER_INFO = "me_ModifyUserInfo"; 
    
    /** 应用信息的点击响应关键字 */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    /** 数据库文件 */
    private static final int TYPE_DB = 1;
    /** 图片文件 */
    private static final int TYPE_IMAGE = 2;
    /** 缓存文件 */
    private static final int TYPE_CACHE_FILE = 3;
    /** 通讯录文件 */
    private static final int TYPE_CONTACT_FILE = 4;
    /** 缓存item封装类 */
    private class CacheItem {
        /**
         * Holds one of the TYPE_ constants above; the shown code only ever creates TYPE_IMAGE
         * items.
         */
        public int type;
        /**
         * Starts with exactly one path from the constructor and is written out as the paths JSON
         * array.
         */
        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;
            paths = new ArrayList<String>();
            paths.add(path);
        }
    }
    
    /**收到服务器新版本*/
    public static volatile boolean sHasNewVersion = false;
    
    private String TAG = "MeComponent";
    
    @Override
    public void onInit(){
        // Read once at init into the public static field, so other classes see the nickname URL
        // only after onInit has run.
        PROPERTY_MODIFY_NICKNAME_URL = getProperty("modify_nickname_url");
    }
    
    @Override
    public void afterInit() {
        super.afterInit();
        
        //注册用户修改完头像的消息事件
        AppFactory.instance()
        .registerEvent(getContext(), REGISTER_CHANGE_AVATAR_SUCCESS, NAMESPACE, HANDLE_CHANGE_AVATAR, true);
        
        //简易版检查更新服务
        AppFactory.instance()
        .registerEvent(getContext(), REGISTER_CHECK_UPDATE_VERSION, NAMESPACE, HANDLE_CHECK_NEW_VERSION, true);
        
        //注册获得缓存信息接口
        AppFactory.instance()
        .registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, NAMESPACE, EVENT_GET_CACHE_INFO, true);
        
        // 注册扫一扫的结果
        AppFactory.instance().registerEvent(getContext(), "qrcode_processcontent", NAMESPACE, "receiveQRCode", true);
        //注册修改个人信息成功事件
        AppFactory.instance().registerEvent(getContext(), "event_uc_update_info", NAMESPACE, "updateUcInfo", true);
        
        //为页面SDK初始化一些配置
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("me_url"));
        // The custom header URL comes from this component's own property, while the base URL given
        // to iniConfig comes from the service bean through getServerUrl.
        String mCustomHeaderUrl = getProperty("me_page_header_url");
        PageManager.getInstance().setCustomPageHeaderUrl(mCustomHeaderUrl);
        
        //初始化图片加载服务
        AvatarUtils.initImageLoader(SdkManager.sharedManager().getApp().getApplicationContext());
        
        // The returned instance is discarded; the call only touches the dispatcher singleton at
        // init time, before loginInEvent dispatches through it.
        utils.action.ActionDispatcher.getInstance();
    }

    /**
     * 组件被销毁时调用
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 跳页面
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        
        String pageName = uri.getPageName();
        Logger.d(TAG, "goPage pageName:" + pageName);
        // Both the own home-page name and the other-homepage name open the same activity; they
        // differ only in whether a uid extra is passed.
        if(PAGE_HOMEPAGE.equals(pageName)||HANDLE_TO_OTHER_HOMEPAGE.equals(pageName)){
        	try{
	         	Intent intent = new Intent(context,MeHomePageActivity.class);
	        	Map<String,String> mapParam = uri.getParam();//获取跳转页面所带过来的参数
	    		
	    		if(mapParam != null ) {
	    			// Here uid is a String; if it is missing or not numeric, parseLong throws, the
	    			// catch prints the error and no activity starts.
	    			intent.putExtra("uid",Long.parseLong(mapParam.get("uid")) );
	    		}
	        	context.startActivity(intent);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
        }
        else if(PAGE_MODIFY_USER_INFO.equals(pageName)){
            
            // Uses the component's own context rather than the caller's, and opens another
            // component's complete-info page with event sending switched on.
            AppFactory.instance().goPage(getContext(), 
                    "cmp://com.nd.sdp.uc_component/complete_info?is_send_event=true");
        } else {
            Logger.e(TAG, "goPage pageName:" + pageName + "--not found");
        }

    }

    @Override
    public PageWrapper getPage(Context caller,PageUri pageuri) {
        
        PageWrapper pageWrapper = null;
        String pageName = pageuri.getPageName();
        Logger.d(TAG, "getPage pageName:" + pageName);
        
        // Only the home page can be embedded; any other name logs an error and returns null.
        if(PAGE_HOMEPAGE.equals(pageName)){
            pageWrapper = new PageWrapper(MeHomePageActivity.class.getName());
            // Marks the wrapped page as a tab page.
            pageWrapper.setParam("page_type", "page_type_tab");
        } else {
            Logger.e(TAG, "getPage pageName:" + pageName + "--not found");
        }
        
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri uri,ICallBackListener listener) {
       
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MapScriptable receiveEvent(Context context, String strEventID, MapScriptable mapParam) {

        Intent intent;
        try{
            // 收到用户修改头像完成事件，发送本地广播给我的主页的头像模块
            if(HANDLE_CHANGE_AVATAR.equals(strEventID)){
                
                // The broadcast action is the handler id itself, so the avatar module must listen
                // for that same string.
                intent = new Intent(HANDLE_CHANGE_AVATAR);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                
            }
            // 收到跳转到HomePage事件
            else if(HANDLE_TO_OTHER_HOMEPAGE.equals(strEventID))
            {            	
            	intent = new Intent(context,MeHomePageActivity.class);
            	if(mapParam != null) {
            		// Here uid arrives as a Long object, unlike goPage where it is a String; a
            		// missing key fails on unboxing, the catch prints it and the launch is
            		// skipped.
            		intent.putExtra("uid", ((Long)mapParam.get("uid")).longValue());
            	}
        		context.startActivity(intent);
            }
            /**
             * 收到是否有新版本事件结果
             */
            else if (HANDLE_CHECK_NEW_VERSION.equals(strEventID)) {
                // Without parameters this returns null at once and super is not consulted.
                if(mapParam == null)
                {
                    return null;
                }
                
                // A missing have_new_version entry fails on unboxing and lands in the catch, after
                // which super.receiveEvent still runs.
                boolean apkHaveNewVersion = (Boolean)mapParam.get(CHECK_UPDATE_VERSION_BOOL_RESULT);
                
                handleCheckNewVersion(apkHaveNewVersion);
            }
            else if (strEventID.equals(EVENT_GET_CACHE_INFO)) {//注册获取缓存信息接口
                // Builds a list with one image-cache item and serializes it; with cache dir D the
                // result is cache_info = [{"type":2,"paths":["D"]}].
                List<CacheItem> cacheItemList = new ArrayList<CacheItem>();
                // 图片的缓存
                CacheItem imageItem = new CacheItem(TYPE_IMAGE, AvatarUtils.getImageCacheDir().toString());
                cacheItemList.add(imageItem);
                
                // 转json数据
                JSONArray jsonArray = new JSONArray();
                for (int i = 0, size = cacheItemList.size(); i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    // type
                    jsonObject.put("type", cacheItemList.get(i).type);
                    
                    // path
                    JSONArray pathArray = new JSONArray();
                    List<String> pathList = cacheItemList.get(i).paths;
                    for (int j = 0, jSize = pathList.size(); j < jSize; j++) {
                        pathArray.put(pathList.get(j));
                    }
                    jsonObject.put("paths", pathArray);
                    jsonArray.put(jsonObject);
                }
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("cache_info", jsonArray);
                // Only this branch returns its own result; the others fall through to
                // super.receiveEvent below.
                return scriptable;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Reached after the avatar, homepage and version branches, for unknown ids, and after any
        // caught exception.
        return super.receiveEvent(context, strEventID, mapParam);

    }
    
    /**
     * 处理服务器返回的检查更新结果
     * @param apkHaveNewVersion 是否有新版本
     */
    private void handleCheckNewVersion(boolean apkHaveNewVersion) {
        if(apkHaveNewVersion)
        {
            // A new version sets the badge and also notifies in-process listeners through a local
            // broadcast; no new version only clears the badge.
            setTabFlag();
            
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.nd.android.me.new_version"));
        }
        else
        {
            clearTabFlag();
        }
    }
    
    /**
     * 标记tab
     */
    private void setTabFlag() {
        // The volatile flag is written before the event fires, so anything reacting to the badge
        // event already sees sHasNewVersion as true.
        sHasNewVersion = true;
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(true);
        // The badge message is two spaces, so it carries no visible characters.
        badgetStatus.setMessage("  ");
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        
        handleBadgetChange(badgetStatus);
    }
    
    /**
     * 清除tab标记
     */
    private void clearTabFlag() {
        sHasNewVersion = false;
        BadgetStatus badgetStatus = new BadgetStatus();
        // Clearing only hides the badge; no message is set.
        badgetStatus.setIsVisible(false);
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        
        handleBadgetChange(badgetStatus);
    }
    
    /**
     * 触发事件，处理底部tab角标的变化
     * @param badgetStatus
     */
    private void handleBadgetChange(BadgetStatus badgetStatus) {
        if(badgetStatus != null)
        {
            MapScriptable mapParam = new MapScriptable();
            mapParam.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
            // The page name tells listeners which tab module changed, here always the home page.
            mapParam.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_HOMEPAGE);
             
            AppFactory.instance().triggerEvent(getContext(), HANDLER_BADGET_CHANGE_EVENT, mapParam);
        }
    }
    
    
    
    //用户logout，清除相关的本地缓存
    @Override
    public void logOutEvent(MapScriptable mapParam) {
        super.logOutEvent(mapParam);
        Logger.d(TAG, "logOutEvent: ");
        // Clears local session data after super has done its own logout handling.
        SessionCleaner.clear();
    }
    
    @Override
    public void loginInEvent(MapScriptable mapParam) {
        super.loginInEvent(mapParam);
        // Dispatches ACTION_LOGIN_IN only after super has handled the login.
        utils.action.ActionDispatcher.getInstance().dispatch(ACTION_LOGIN_IN);
    }
    @SuppressWarnings("unchecked")
    public MapScriptable receiveQRCode(Context context, MapScriptable mapParam){
        try{
            if(mapParam != null)
            {
                // A missing result entry fails on unboxing; the catch prints it and null is
                // returned.
                boolean result = (Boolean)mapParam.get("result");
                if(result)
                {
                    String content = (String)mapParam.get("content");
                    // Only friend QR links are handled; any other content is ignored.
                    if(content.startsWith(FRIEND_QR_PREFIX))
                    {
                        // The uid is the text after the last slash: the prefix followed by 10086
                        // gives uid 10086, while a non-numeric tail throws and is caught.
                        int index = content.lastIndexOf("/");
                        long uid = Long.parseLong(content.substring(index + 1));
                        
                        // A zero uid opens no page.
                        if(uid != 0)
                        {
                            Intent intent = new Intent(context, MeHomePageActivity.class);
                            intent.putExtra("uid", uid);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        
        // Always returns null, whether or not a page was opened.
        return null;
    }
    
    /**
     * 收到修改个人信息事件,发送本地广播
     */
    @SuppressWarnings("unchecked")
    public MapScriptable updateUcInfo(Context context, MapScriptable mapParam){
        try{
            
            // Only the presence of key_uc_update_info matters; its value is never read.
            if(mapParam != null && mapParam.containsKey("key_uc_update_info"))
            {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.nd.android.me.update_uc_info"));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * 获取配置好的服务器地址
     */
    private String getServerUrl(String strKey) {
        // Returns empty for an empty key, a missing config manager or a missing service bean;
        // otherwise it reads the key from this component's bean, and an absent key yields the null
        // default.
        if (TextUtils.isEmpty(strKey))
            return "";
        IConfigManager cm = AppFactory.instance().getConfigManager();
        if (cm == null)
            return "";

        IConfigBean configBean = cm.getServiceBean(getId());
        if (configBean != null) {
            return configBean.getProperty(strKey, null);
        }

        return "";
    }
    
}
