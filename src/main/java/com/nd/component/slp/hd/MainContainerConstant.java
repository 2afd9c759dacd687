/*
 * Holds shared string keys used across the main container. The groups cover main component
 * properties, the per-tab fields of the tab config JSON, stored preference keys, lifecycle timing
 * event names, event names with their parameter keys, and cmp URIs addressed to the main
 * component. MainContainerActivityHelper reads the component key, the self-tab property and the
 * config field keys. MainSelfTabActivity uses the badge event names. ShowPerformActivity filters
 * on the lifecycle prefix. The class only holds constants and cannot be instantiated.
 */
package com.nd.component.slp.hd;

public final class MainContainerConstant {
    private MainContainerConstant() {
    }

    //======KEY_MAIN_COMPONENT的配置节点
    public static final String IS_OPEN_SELF_TAB = "is_open_self_tab";
    /**
     * These are read as properties of the component registered under KEY_MAIN_COMPONENT, the way
     * IS_OPEN_SELF_TAB is read with getPropertyBool and a default of false.
     */
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    public static final String TRIAL_PERIOD = "trial_period";
    public static final String TRIAL_PERIOD_DATE = "trial_period_date";
    public static final String OPEN_GUEST_MODE = "open_guest_mode";

    //======配置文件节点
    public static final String KEY_CONFIG_PAGE = "page";
    /**
     * These are field names inside each tab entry of the items array. getMainAcTabInfo reads page,
     * param, text, image and image_selected, and prefixes the two image values with the pages path
     * and "/".
     */
    public static final String KEY_CONFIG_PARAM = "param";
    public static final String KEY_CONFIG_TEXT = "text";
    public static final String KEY_CONFIG_IMAGE = "image";
    public static final String KEY_CONFIG_IMAGE_SELECTED = "image_selected";
    public static final String KEY_CONFIG__STICK = "_stick";
    public static final String KEY_TAB_BG_COLOR = "tabbar_background_color";
    public static final String KEY_TAB_TEXT_NORMAL_COLOR = "tabbar_item_text_color";
    public static final String KEY_TAB_TEXT_PRESS_COLOR = "tabbar_item_selected_text_color";
    public static final String KEY_TAB_BG_IMAGE = "tabbar_background_image_android";

    //======maincomponent name
    public static final String KEY_MAIN_COMPONENT = "com.nd.slp.hd.maincomponent";

    //======maincompoentid
    public static final String KEY_MAINCOMPONENT_ID = "key_maincomponent_id";

    //======default_tab_index
    public static final String KEY_DEFAULT_TAB_INDEX = "default_tab_index";

    //======check update
    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";
    public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";

    //======application life time
    public static final String APP_LIFE_END_TAB_ON_CREATE = "app_life_timetab_onCreate";
    /**
     * Each of these values begins with "app_life_time". ShowPerformActivity uses that prefix to
     * tell lifecycle timings from component events, and it reads the startActivity value back as
     * the time to create the first tab.
     */
    public static final String APP_LIFE_END_TAB_ON_RESUME = "app_life_timetab_onResume";
    public static final String APP_LIFE_END_TAB_STARTACTIVITY = "app_life_timetab_startActivity";


    //---------------------------------maincomponent自定义转发字段-------------------------------//
    public static final String KEY_IS_SHOW_TAB = "is_show_tab";

    //======设置事件
    public static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";

    //======添加事件
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";

    //======启动activity
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";

    //====== 脚标发生的改变
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    /**
     * These are the parameter keys of HANDLER_BADGET_CHANGE_EVENT. MainSelfTabActivity puts a
     * BadgetStatus under the second key and the page name under the first.
     */
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";

    //======检测更新
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    /**
     * These are the result key and the request parameter keys that go with the check-update cmp
     * URIs around them.
     */
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    public static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    public static final String BEGIN_CHECK_UPDATE_KEY_SHOW_MESSAGE = "key_check_new_version_show_message";
    public static final String BEGIN_CHECK_UPDATE_METHOD = "key_check_new_version_method";
    public static final String TAGS_IS_MODIFIED = "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified";

    //====== 悬浮视图
    public static final String HANDLER_SUSPEND_VIEW_CHANGE_EVENT = "handler_suspend_view_change_event";
    /**
     * These are parameter keys for the suspend-view change event: window manager params, the view,
     * and its status.
     */
    public static final String KEY_HANDLER_SUSPEND_VIEW_WINDOW_MANAGER_PARAM = "key_handler_suspend_view_window_manager_param";
    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_VIEW_PARAM = "key_handler_suspend_view_change_view_param";
    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM = "key_handler_suspend_view_change_status_param";

    //====== 图标显示隐藏
    public static final String KEY_TYPE_ICON_IS_SHOW = "key_type_icon_is_show";
    /**
     * These are type, id and value keys for showing or hiding an icon, plus the matching action
     * name.
     */
    public static final String KEY_ID_ICON_IS_SHOW = "key_id_icon_is_show";
    public static final String KEY_VALUE_ICON_IS_SHOW = "key_value_icon_is_show";
    public static final String ACTION_ICON_IS_SHOW = "action_icon_is_show";
}
