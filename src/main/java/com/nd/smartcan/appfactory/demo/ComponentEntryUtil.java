/*
 * Keeps component configuration in static maps keyed by language code and looks it up by that
 * code. The constructor builds ten ComponentEntry objects, each with an empty handler-event list
 * and a map of settings, and stores them as one list under "zh-CN" in the static
 * componentEntryMap. The getters are instance methods, so obtaining an instance, through
 * instance() or the constructor, is what fills that map before any lookup. Because the maps are
 * static, every instance reads and replaces the same data.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.TabEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：
 * 按语言保存组件配置信息
 *
 */
public final class ComponentEntryUtil {
    /**
     * volatile makes a fully built instance visible to other threads once the unlocked null check
     * in instance() sees it as non-null.
     */
    private static volatile ComponentEntryUtil mManager = null;

    /**
     * Double-checked locking: the second null check inside the lock keeps two threads that both
     * passed the first check from each building an instance and rebuilding the zh-CN list twice.
     */
    public static ComponentEntryUtil instance() {
        if (mManager == null) {
            synchronized (ComponentEntryUtil.class) {
                if (mManager == null) {
                    mManager = new ComponentEntryUtil();
                }
            }
        }
        return mManager;
    }

    /**
     * Public, so each extra call builds ten new entries and replaces the list stored under zh-CN
     * in the shared static map instead of adding to it.
     */
    public ComponentEntryUtil(){
        List<ComponentEntry> componentEntryList0 = new ArrayList<ComponentEntry>();
        // Flags and numbers are stored as strings such as "false" and "0", not as Boolean or
        // Integer values.
        HashMap<String,Object> propMap0 = new HashMap<String, Object>();
        propMap0.put("open_choose_identity","");
        propMap0.put("v_org","");
        propMap0.put("org_node_id","");
        propMap0.put("uc_app_group_id","");
        propMap0.put("org","FEP");
        propMap0.put("open_guest_mode","false");
        propMap0.put("is_india","false");
        propMap0.put("choose_identity_org_name_level","0");
        List<HandlerEventInfo> handlerEventList0 = new ArrayList<HandlerEventInfo>();
        // Every entry here is built from two identifying strings, a class name string, an empty
        // handler-event list and its property map.
        ComponentEntry componentEntry0 = new ComponentEntry("com.nd.sdp","uc_component","com.nd.sdp.uc.UcComponent",handlerEventList0,propMap0);
        componentEntryList0.add(componentEntry0);
        HashMap<String,Object> propMap1 = new HashMap<String, Object>();
        propMap1.put("set_status_bar_color","false");
        propMap1.put("dont_remind_update_interval","0");
        propMap1.put("tabbar_background_image_ios","");
        propMap1.put("tabbar_item_selected_text_color","");
        propMap1.put("bugly_appid_ios","");
        propMap1.put("default_tab_index","0");
        propMap1.put("is_show_tab","true");
        propMap1.put("tabbar_background_color","");
        propMap1.put("tabbar_background_image_android","");
        propMap1.put("updataGapMinute","");
        propMap1.put("sharedUserId","");
        propMap1.put("AppId","");
        propMap1.put("window_soft_input_mode","");
        propMap1.put("allow_check_update","true");
        propMap1.put("is_open_self_tab","false");
        propMap1.put("tabbar_item_text_color","");
        List<HandlerEventInfo> handlerEventList1 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry1 = new ComponentEntry("com.nd.smartcan.appfactory.demo","main_component","com.nd.component.slp.hd.MainComponent",handlerEventList1,propMap1);
        componentEntryList0.add(componentEntry1);
        HashMap<String,Object> propMap2 = new HashMap<String, Object>();
        List<HandlerEventInfo> handlerEventList2 = new ArrayList<HandlerEventInfo>();
        // An entry may carry an empty property map, as this one does.
        ComponentEntry componentEntry2 = new ComponentEntry("com.nd.hy.android","reader","com.nd.hy.android.reader.biz.ReaderComponent",handlerEventList2,propMap2);
        componentEntryList0.add(componentEntry2);
        // The copy constructor gives entry 3 the same sixteen settings as entry 1 in a separate
        // map, so a later change to one map does not show in the other; both entries name the same
        // class.
        HashMap<String,Object> propMap3 = new HashMap<String, Object>(propMap1);
        List<HandlerEventInfo> handlerEventList3 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry3 = new ComponentEntry("com.nd.slp.hd","maincomponent","com.nd.component.slp.hd.MainComponent",handlerEventList3,propMap3);
        componentEntryList0.add(componentEntry3);
        HashMap<String,Object> propMap4 = new HashMap<String, Object>();
        propMap4.put("modify_nickname_url","");
        propMap4.put("me_page_header_url","");
        List<HandlerEventInfo> handlerEventList4 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry4 = new ComponentEntry("com.nd.social","me","com.nd.android.meui.component.MeComponent",handlerEventList4,propMap4);
        componentEntryList0.add(componentEntry4);
        HashMap<String,Object> propMap5 = new HashMap<String, Object>();
        propMap5.put("applist_extern_webviewpage","");
        propMap5.put("showSearchBar","true");
        List<HandlerEventInfo> handlerEventList5 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry5 = new ComponentEntry("com.nd.social","appbox","com.nd.android.sdp.extend.appbox_ui.AppboxComponent",handlerEventList5,propMap5);
        componentEntryList0.add(componentEntry5);
        HashMap<String,Object> propMap6 = new HashMap<String, Object>();
        propMap6.put("VideoUrl","");
        List<HandlerEventInfo> handlerEventList6 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry6 = new ComponentEntry("com.nd.hy.android.video","video","com.nd.hy.android.video.player.VideoPlayerComponent",handlerEventList6,propMap6);
        componentEntryList0.add(componentEntry6);
        HashMap<String,Object> propMap7 = new HashMap<String, Object>();
        propMap7.put("showCommonSetting","true");
        propMap7.put("showAccountSecurity","false");
        propMap7.put("showMoreApp","true");
        propMap7.put("showUploadLog","false");
        // The only value in these maps that is not a String: an empty list of maps under
        // "appsetting", so readers of a property map cannot assume every value is a String.
        ArrayList<HashMap<String, Object>> arraylistGroup0 = new ArrayList<HashMap<String, Object>>();
        propMap7.put("appsetting",arraylistGroup0);
        propMap7.put("aboutUsPageUrl","");
        propMap7.put("aboutUsText","");
        propMap7.put("smartCleanCacheTriggerValue","");
        propMap7.put("showHomePage","true");
        propMap7.put("smartCleanCacheTimeInterval","");
        propMap7.put("showChangePassword","false");
        propMap7.put("showTabConfig","false");
        propMap7.put("showLanguage","false");
        List<HandlerEventInfo> handlerEventList7 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry7 = new ComponentEntry("com.nd.social","appsetting","com.nd.guide.SettingComponent",handlerEventList7,propMap7);
        componentEntryList0.add(componentEntry7);
        HashMap<String,Object> propMap8 = new HashMap<String, Object>();
        propMap8.put("service_env","8");
        propMap8.put("service_env_demo","false");
        propMap8.put("service_env_enabled","false");
        List<HandlerEventInfo> handlerEventList8 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry8 = new ComponentEntry("com.nd.slp.hd","teacher","com.nd.android.slp.teacher.component.SlpTeacherComponent",handlerEventList8,propMap8);
        componentEntryList0.add(componentEntry8);
        HashMap<String,Object> propMap9 = new HashMap<String, Object>();
        propMap9.put("im_show_org_root_users","true");
        propMap9.put("im_bug_feedback_name","bug小助手");
        propMap9.put("im_message_voice_remind","false");
        propMap9.put("im_placeOrder_enable","");
        propMap9.put("im_aide_visable","true");
        propMap9.put("im_search_orgtree","false");
        propMap9.put("im_show_contact_tab","false");
        propMap9.put("im_friend_display_follow","true");
        propMap9.put("im_support_burn_message","false");
        propMap9.put("im_message_vibrate_remind","false");
        // Ordered, comma-separated lists are kept as single strings.
        propMap9.put("im_nav_menu_sort","friend,group,official,aide,qrcode,feedback");
        propMap9.put("im_orgtree_visable","false");
        propMap9.put("im_bug_feedback_uid","");
        propMap9.put("im_sendflower_enable","true");
        propMap9.put("im_chatlist_top_btn_visible","true");
        propMap9.put("im_org_increment_enable","true");
        propMap9.put("im_file_base_path","99U");
        propMap9.put("im_org_code_visable","true");
        propMap9.put("im_close_friend","false");
        propMap9.put("im_address_nav_sort","friend,group,org,official");
        List<HandlerEventInfo> handlerEventList9 = new ArrayList<HandlerEventInfo>();
        ComponentEntry componentEntry9 = new ComponentEntry("com.nd.social","im","com.nd.module_im.appFactoryComponent.IMComponent",handlerEventList9,propMap9);
        componentEntryList0.add(componentEntry9);
        // Only zh-CN is filled here, so getComponentEntryList returns null for any other code.
        componentEntryMap.put("zh-CN",componentEntryList0);
    }
    /**
     * 返回空的组件配置映射
     */
    public static Map parseRouteJsonToMap() {
        Map componentEntryMap = new HashMap();

        return componentEntryMap;
    }

    /**
     * Public and static: all instances share it, outside code can write to it, and its keys are
     * language codes such as "zh-CN".
     */
    public  static  HashMap<String,List<ComponentEntry>>  componentEntryMap = new HashMap<String, List<ComponentEntry>>();

    /**
     * Tab item lists per language code; the constructor puts nothing here, so getTabItemsEntryList
     * returns null unless a list is put under that code.
     */
    public  static HashMap<String,List<TabEntry>>  tabItemsEntryMap = new HashMap<String, List<TabEntry>>();
    /**
     * Tab option lists per language code; like tabItemsEntryMap, the constructor leaves it empty.
     */
    public  static HashMap<String,List<TabEntry>>  tabOptionsEntryMap = new HashMap<String, List<TabEntry>>();

    /**
     * Returns null for a null or blank code, and also when no list is stored under it. The
     * returned list is the stored one, so changing it changes the shared configuration.
     */
    public List<ComponentEntry> getComponentEntryList(String languageCode){
        // The blank check trims the code but the lookup does not: " zh-CN " passes this check,
        // then finds nothing because the key is exactly "zh-CN".
        if (null != languageCode && languageCode.trim().length() >0 ){
            return  componentEntryMap.get(languageCode);
        }

        return null;
    }

    /**
     * Same null-or-blank rule and untrimmed lookup as getComponentEntryList, read from
     * tabItemsEntryMap.
     */
    public List<TabEntry> getTabItemsEntryList(String languageCode) {
        if (null != languageCode && languageCode.trim().length() >0 ){
            return  tabItemsEntryMap.get(languageCode);
        }

        return null;
    }

    /**
     * Same null-or-blank rule and untrimmed lookup as getComponentEntryList, read from
     * tabOptionsEntryMap.
     */
    public List<TabEntry> getTabOptionsEntryList(String languageCode) {
        if (null != languageCode && languageCode.trim().length() >0 ){
            return  tabOptionsEntryMap.get(languageCode);
        }

        return null;
    }
}
