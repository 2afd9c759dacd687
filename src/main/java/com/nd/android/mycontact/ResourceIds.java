/*
 * Re-exports resource ids from the app module's R under fixed nested classes, so code in this
 * package refers to them through ResourceIds rather than through the app's R class. Each constant
 * is initialized from the R field of the same name, so renaming or deleting a resource breaks
 * compilation here. Two naming schemes sit side by side: classes ending in Ids, and lowercase
 * classes whose names match R's own nested classes.
 */
package com.nd.android.mycontact;

import com.nd.app.factory.slp.teacher.hd.R;

/**
 * Resource ids of the contact and organization pickers, under the names that their files use.
 */
public final class ResourceIds {

    /**
     * Holds only the two activity_ layouts; the other layouts are in the lowercase layout class
     * below.
     */
    public static final class LayoutIds {
        public static final int activity_main_contact = R.layout.activity_main_contact;
        public static final int activity_sel_vorg = R.layout.activity_sel_vorg;
    }

    /**
     * progress_bar, rl_content and tv_tips also appear in the id class. Both copies read the same
     * R field, so they hold equal values and either can be used.
     */
    public static final class ViewIds {
        public static final int bottom_view = R.id.bottom_view;
        public static final int ll_search_vorg = R.id.ll_search_vorg;
        public static final int ll_vorg = R.id.ll_vorg;
        public static final int middle_view = R.id.middle_view;
        public static final int ok_btn = R.id.ok_btn;
        public static final int orgtree_menu_search = R.id.orgtree_menu_search;
        public static final int orgtree_menu_vorglist = R.id.orgtree_menu_vorglist;
        public static final int progress_bar = R.id.progress_bar;
        public static final int rl_content = R.id.rl_content;
        public static final int scroll_view = R.id.scroll_view;
        public static final int select_content_view = R.id.select_content_view;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_tips = R.id.tv_tips;
        public static final int v_divider = R.id.v_divider;
    }

    /**
     * These are ids only: turning them into text needs a Context or Resources. Names such as
     * tree_data_load_faild must match the resource files exactly.
     */
    public static final class StringIds {
        public static final int tree_app_name = R.string.tree_app_name;
        public static final int tree_data_load_faild = R.string.tree_data_load_faild;
        public static final int tree_init_not_finish_text = R.string.tree_init_not_finish_text;
        public static final int tree_load_fail_text = R.string.tree_load_fail_text;
        public static final int tree_load_not_finish_text = R.string.tree_load_not_finish_text;
        public static final int tree_more = R.string.tree_more;
        public static final int tree_network_error = R.string.tree_network_error;
        public static final int tree_not_son_org = R.string.tree_not_son_org;
        public static final int tree_refresh = R.string.tree_refresh;
        public static final int tree_search = R.string.tree_search;
        public static final int tree_sel_org = R.string.tree_sel_org;
        public static final int tree_unavailable_node = R.string.tree_unavailable_node;
    }

    /**
     * Only two drawables are exported here; the tree node icons are in the lowercase drawable
     * class.
     */
    public static final class DrawableIds {
        public static final int general_top_icon_more = R.drawable.general_top_icon_more;
        public static final int general_top_icon_search_android = R.drawable.general_top_icon_search_android;
    }

    public static final class MenuIds {
        public static final int org_toolbar = R.menu.org_toolbar;
    }

    /**
     * The lowercase class names mirror R.layout, R.id and so on, so a reference written as
     * ResourceIds.layout.x reads like R.layout.x. This class holds the layouts that are not in
     * LayoutIds.
     */
    public static final class layout {
        public static final int chat_search_bar_layout = R.layout.chat_search_bar_layout;
        public static final int org_tree_view = R.layout.org_tree_view;
        public static final int pop_list_item = R.layout.pop_list_item;
        public static final int tree_bottom_content_avatar = R.layout.tree_bottom_content_avatar;
        public static final int tree_list_item = R.layout.tree_list_item;
        public static final int vorg_srch_list_item = R.layout.vorg_srch_list_item;
        public static final int vtree_list_item = R.layout.vtree_list_item;
    }

    /**
     * This is the largest group. Names such as srLayout are used exactly as R declares them, so
     * lookups stay in step with the layout files.
     */
    public static final class id {
        public static final int btn_clear_input = R.id.btn_clear_input;
        public static final int btn_sel = R.id.btn_sel;
        public static final int depart = R.id.depart;
        public static final int err_btn = R.id.err_btn;
        public static final int err_layout = R.id.err_layout;
        public static final int err_text_view = R.id.err_text_view;
        public static final int id_search_tree = R.id.id_search_tree;
        public static final int id_tree = R.id.id_tree;
        public static final int id_treenode_icon = R.id.id_treenode_icon;
        public static final int id_treenode_label = R.id.id_treenode_label;
        public static final int id_treenode_usercount = R.id.id_treenode_usercount;
        public static final int id_user_icon = R.id.id_user_icon;
        public static final int item_check_box = R.id.item_check_box;
        public static final int label = R.id.label;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progress_bar_search = R.id.progress_bar_search;
        public static final int rl_content = R.id.rl_content;
        public static final int search_bar = R.id.search_bar;
        public static final int search_cancel_button = R.id.search_cancel_button;
        public static final int search_cancel_layout = R.id.search_cancel_layout;
        public static final int search_text = R.id.search_text;
        public static final int srLayout = R.id.srLayout;
        public static final int treenode_user_desc = R.id.treenode_user_desc;
        public static final int treenode_user_label = R.id.treenode_user_label;
        public static final int treenode_user_layout = R.id.treenode_user_layout;
        public static final int tv_tips = R.id.tv_tips;
        public static final int user_icon = R.id.user_icon;
        public static final int v_node_divider = R.id.v_node_divider;
        public static final int v_user_divider = R.id.v_user_divider;
    }

    /**
     * A single string id kept apart from StringIds; the two classes do not overlap.
     */
    public static final class string {
        public static final int tree_user_cant_selected_text = R.string.tree_user_cant_selected_text;
    }

    /**
     * Node icons, kept separate from the two drawables in DrawableIds, with no overlap.
     */
    public static final class drawable {
        public static final int tree_node_icon_expand = R.drawable.tree_node_icon_expand;
        public static final int tree_node_icon_normal = R.drawable.tree_node_icon_normal;
    }

    /**
     * These are color resource ids, not color values; getting the ARGB value still needs Resources
     * or ContextCompat.
     */
    public static final class color {
        public static final int color14 = R.color.color14;
        public static final int org_tree_main_title2_color = R.color.org_tree_main_title2_color;
        public static final int tree_bg = R.color.tree_bg;
    }

    /**
     * An AppCompat dimension reached through the app's R, so this file compiles only while that
     * library's resources are merged into the app.
     */
    public static final class dimen {
        public static final int abc_action_bar_default_height_material = R.dimen.abc_action_bar_default_height_material;
    }

    /**
     * A style resource id; the style's attributes live in the resource files, not here.
     */
    public static final class style {
        public static final int popwin_anim_style = R.style.popwin_anim_style;
    }
}
