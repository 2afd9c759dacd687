/*
 * Holds integer resource IDs for the strings this module uses, grouped in the nested Strings
 * class; the class is final and only exposes constants.
 */
package com.nd.android.common.widget.player;

/**
 * 本模块用到的字符串资源ID
 */
public final class PlayerResources {

    public static final class Strings {

        /**
         * These are compile-time constants, so the compiler copies their values into any class
         * that reads them; changing one means recompiling those classes.
         */
        public static final int abc_action_bar_home_description = 2131624132;
        public static final int abc_action_bar_home_description_format = 2131624133;
        public static final int abc_action_bar_home_subtitle_description_format = 2131624134;
        public static final int abc_action_bar_up_description = 2131624135;
        public static final int abc_action_menu_overflow_description = 2131624136;
        public static final int abc_action_mode_done = 2131624137;
        public static final int abc_activity_chooser_view_see_all = 2131624138;
        public static final int abc_activitychooserview_choose_application = 2131624139;
        public static final int abc_search_hint = 2131624142;
        public static final int abc_searchview_description_clear = 2131624143;
        public static final int abc_searchview_description_query = 2131624144;
        public static final int abc_searchview_description_search = 2131624145;
        public static final int abc_searchview_description_submit = 2131624146;
        public static final int abc_searchview_description_voice = 2131624147;
        public static final int abc_shareactionprovider_share_with = 2131624148;
        public static final int abc_shareactionprovider_share_with_application = 2131624149;
        public static final int abc_toolbar_collapse_description = 2131624150;
        public static final int app_name = 2131624153;
        public static final int status_bar_notification_info_overflow = 2131625951;
        /**
         * Assigned in the static block, so these two are not compile-time constants: readers fetch
         * them at run time, and they cannot serve as switch case labels.
         */
        public static final int using_incall_mode;
        public static final int using_speaker_mode;

        static {
            using_incall_mode = 2131626305;
            using_speaker_mode = 2131626306;
        }
    }
}
