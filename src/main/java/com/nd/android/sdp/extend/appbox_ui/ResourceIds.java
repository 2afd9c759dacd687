/*
 * Groups int resource ids into four nested classes, Strings, drawable, id and layout, so app box
 * code can reach them through a single type. Every field is public static final and holds the
 * value of the R field of the same name; nothing else is computed.
 */
package com.nd.android.sdp.extend.appbox_ui;

/**
 * Resource ids of the app box, under the names that its files use.
 */
public final class ResourceIds {

    /**
     * Thirteen string ids: nine carry the appbox_ prefix and four the waf_status_ prefix, each
     * named exactly as its R.string source.
     */
    public static final class Strings {
        public static final int appbox_default_err = R.string.appbox_default_err;
        public static final int appbox_network_error_to_set_network = R.string.appbox_network_error_to_set_network;
        public static final int appbox_tip_app_cfg_error = R.string.appbox_tip_app_cfg_error;
        public static final int appbox_tip_app_cfg_pkgname_error = R.string.appbox_tip_app_cfg_pkgname_error;
        public static final int appbox_tip_app_cfg_url_error = R.string.appbox_tip_app_cfg_url_error;
        public static final int appbox_tip_app_cfg_vercode_error = R.string.appbox_tip_app_cfg_vercode_error;
        public static final int appbox_tip_app_cfg_vername_error = R.string.appbox_tip_app_cfg_vername_error;
        public static final int appbox_tip_app_launch_error = R.string.appbox_tip_app_launch_error;
        public static final int appbox_version_note_loading = R.string.appbox_version_note_loading;
        public static final int waf_status_cancel_by_interceptor = R.string.waf_status_cancel_by_interceptor;
        public static final int waf_status_network_connection_failed = R.string.waf_status_network_connection_failed;
        public static final int waf_status_network_connection_timeout = R.string.waf_status_network_connection_timeout;
        public static final int waf_status_unknown_error = R.string.waf_status_unknown_error;
    }

    /**
     * Two drawable ids, each copied one to one from R.drawable.
     */
    public static final class drawable {
        public static final int appbox_icon_default = R.drawable.appbox_icon_default;
        public static final int appbox_icon_sys_bar_download = R.drawable.appbox_icon_sys_bar_download;
    }

    /**
     * Five view ids from R.id; the mix of camel case and underscore names is kept as in R.id so
     * that lookups match.
     */
    public static final class id {
        public static final int appList = R.id.appList;
        public static final int app_img = R.id.app_img;
        public static final int app_msg_count = R.id.app_msg_count;
        public static final int app_name = R.id.app_name;
        public static final int tvAppCategory = R.id.tvAppCategory;
    }

    /**
     * Four item layout ids, a grid form and a list form for each of the category and plain
     * variants.
     */
    public static final class layout {
        public static final int appbox_view_app_list_category_grid_item = R.layout.appbox_view_app_list_category_grid_item;
        public static final int appbox_view_app_list_category_list_item = R.layout.appbox_view_app_list_category_list_item;
        public static final int appbox_view_app_list_grid_item = R.layout.appbox_view_app_list_grid_item;
        public static final int appbox_view_app_list_list_item = R.layout.appbox_view_app_list_list_item;
    }
}
