/*
 * Copies resource ids from the reader business module's R class into named int constants, grouped
 * into layouts and view ids, so code in this package can reach them through one class. The outer
 * class is final and holds only the two nested groups.
 */
package com.nd.sdp.ele.android.reader.image;

import com.nd.hy.android.reader.biz.R;

/**
 * 资源索引
 */
public final class ResourceIds {

    /**
     * 布局资源索引
     */
    public static final class LayoutIds {
        /**
         * Each constant keeps the exact name of its R entry, so renaming a resource means renaming
         * the field here as well.
         */
        public static final int hy_rd_ctrl_bar = R.layout.hy_rd_ctrl_bar;
        public static final int hy_rd_doc_loading = R.layout.hy_rd_doc_loading;
        public static final int hy_rd_entry = R.layout.hy_rd_entry;
        public static final int hy_rd_full_screen = R.layout.hy_rd_full_screen;
        public static final int hy_rd_image_page_view = R.layout.hy_rd_image_page_view;
        public static final int hy_rd_image_reader_view = R.layout.hy_rd_image_reader_view;
        public static final int hy_rd_include_loading = R.layout.hy_rd_include_loading;
        public static final int hy_rd_note = R.layout.hy_rd_note;
        public static final int hy_rd_orientation = R.layout.hy_rd_orientation;
        public static final int hy_rd_player = R.layout.hy_rd_player;
        public static final int hy_rd_quiz = R.layout.hy_rd_quiz;
        public static final int hy_rd_reader_view = R.layout.hy_rd_reader_view;
        public static final int hy_rd_scale = R.layout.hy_rd_scale;
        public static final int hy_rd_setting = R.layout.hy_rd_setting;
        /**
         * These two have the same names as the layouts TitleBarIndicator picks between, but that
         * class reads ReaderResources.LayoutRes2, not this one.
         */
        public static final int hy_rd_title_bar = R.layout.hy_rd_title_bar;
        public static final int hy_rd_title_bar_mini = R.layout.hy_rd_title_bar_mini;

        /**
         * The one layout constant without the hy_rd_ prefix, taken from R.layout.plugin_context.
         */
        public static final int plugin_context = R.layout.plugin_context;
    }

    /**
     * activity 资源中定义的id
     */
    public static final class ViewIds {
        /**
         * Each id is found inside whatever inflated view it is looked up on, so the same id must
         * be present in the layout that a caller searches.
         */
        public static final int btn_back = R.id.btn_back;
        public static final int btn_fit_content = R.id.btn_fit_content;
        public static final int btn_horizontal = R.id.btn_horizontal;
        public static final int btn_rotate = R.id.btn_rotate;
        public static final int btn_vertical = R.id.btn_vertical;
        public static final int cb_ask = R.id.cb_ask;
        public static final int cb_note = R.id.cb_note;
        public static final int fr_ctrl = R.id.fr_ctrl;
        public static final int fr_entry = R.id.fr_entry;
        public static final int fr_full_screen = R.id.fr_full_screen;
        public static final int fr_orientation = R.id.fr_orientation;
        public static final int fr_reader_menu_1 = R.id.fr_reader_menu_1;
        public static final int fr_reader_menu_2 = R.id.fr_reader_menu_2;
        public static final int fr_render = R.id.fr_render;
        public static final int fr_rotate = R.id.fr_rotate;
        public static final int fr_setting = R.id.fr_setting;
        public static final int fr_title_bar = R.id.fr_title_bar;
        public static final int iv_cover = R.id.iv_cover;
        public static final int iv_loading = R.id.iv_loading;
        public static final int iv_origin_cover = R.id.iv_origin_cover;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_right = R.id.ll_right;
        public static final int pv_image = R.id.pv_image;
        /**
         * ImageRenderPlugin.onRenderBindView looks this id up and casts the result to
         * HackyViewPager, so the view carrying it in the bound layout must be of that type.
         */
        public static final int reader_view = R.id.reader_view;
        public static final int sb_document = R.id.sb_document;
        public static final int srl_size = R.id.srl_size;
        public static final int tv_page_number = R.id.tv_page_number;
        public static final int tv_progress = R.id.tv_progress;
        public static final int tv_reload = R.id.tv_reload;
        public static final int tv_title = R.id.tv_title;
    }

}
