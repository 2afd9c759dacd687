/*
 * Holds fixed integer resource ids for the reader, grouped by kind into nested classes for views,
 * drawables, strings and layouts. Every value is an int literal, so nothing here looks ids up or
 * checks them at run time. Callers refer to the constants by name, so changing a value here
 * changes every place that uses it.
 */
package com.nd.sdp.ele.android.reader;

public final class ReaderResources {

    /**
     * View ids. Values do not follow declaration order: sb_document and tv_page_number are lower
     * than fr_full_screen, 2131493406 and 2131493407 are absent, and tv_title lies far below the
     * rest, so no id should be derived from another by an offset.
     */
    public static final class IdRes2 {

        public static final int fr_full_screen = 2131493396;
        public static final int iv_origin_cover = 2131493397;
        public static final int iv_cover = 2131493398;
        public static final int iv_loading = 2131493399;
        public static final int tv_progress = 2131493400;
        public static final int fr_render = 2131493401;
        public static final int fr_setting = 2131493402;
        public static final int fr_ctrl = 2131493403;
        public static final int fr_title_bar = 2131493404;
        public static final int btn_rotate = 2131493405;
        public static final int sb_document = 2131493394;
        public static final int tv_page_number = 2131493395;
        public static final int reader_view = 2131493408;
        public static final int ll_loading = 2131493409;
        public static final int cb_note = 2131493410;
        public static final int btn_vertical = 2131493411;
        public static final int btn_horizontal = 2131493412;
        public static final int srl_size = 2131493413;
        public static final int fr_entry = 2131493414;
        public static final int cb_ask = 2131493415;
        public static final int btn_fit_content = 2131493416;
        public static final int fr_orientation = 2131493417;
        public static final int fr_rotate = 2131493418;
        public static final int btn_back = 2131493419;
        public static final int ll_right = 2131493420;
        public static final int fr_reader_menu_2 = 2131493421;
        public static final int fr_reader_menu_1 = 2131493422;
        public static final int tv_title = 2131493284;
    }

    /**
     * Drawable ids. The loading frames are numbered 1 to 24, but their ids do not rise with the
     * frame number: frame_1 is 2130838488, frame_2 is 2130838499 and frame_10 is 2130838489. An
     * animation must therefore list the constants by name rather than add the frame index to a
     * base.
     */
    public static final class DrawableRes2 {

        public static final int hy_rd_loading_frame_1 = 2130838488;
        public static final int hy_rd_loading_frame_2 = 2130838499;
        public static final int hy_rd_loading_frame_3 = 2130838505;
        public static final int hy_rd_loading_frame_4 = 2130838506;
        public static final int hy_rd_loading_frame_5 = 2130838507;
        public static final int hy_rd_loading_frame_6 = 2130838508;
        public static final int hy_rd_loading_frame_7 = 2130838509;
        public static final int hy_rd_loading_frame_8 = 2130838510;
        public static final int hy_rd_loading_frame_9 = 2130838511;
        public static final int hy_rd_loading_frame_10 = 2130838489;
        public static final int hy_rd_loading_frame_11 = 2130838490;
        public static final int hy_rd_loading_frame_12 = 2130838491;
        public static final int hy_rd_loading_frame_13 = 2130838492;
        public static final int hy_rd_loading_frame_14 = 2130838493;
        public static final int hy_rd_loading_frame_15 = 2130838494;
        public static final int hy_rd_loading_frame_16 = 2130838495;
        public static final int hy_rd_loading_frame_17 = 2130838496;
        public static final int hy_rd_loading_frame_18 = 2130838497;
        public static final int hy_rd_loading_frame_19 = 2130838498;
        public static final int hy_rd_loading_frame_20 = 2130838500;
        public static final int hy_rd_loading_frame_21 = 2130838501;
        public static final int hy_rd_loading_frame_22 = 2130838502;
        public static final int hy_rd_loading_frame_23 = 2130838503;
        public static final int hy_rd_loading_frame_24 = 2130838504;
        /**
         * Together with frames 1 to 24, this id fills 2130838487 to 2130838511 without gaps or
         * repeats.
         */
        public static final int hy_rd_loading = 2130838487;
        public static final int hy_rd_shape_red_round = 2130838515;
        public static final int hy_rd_ic_seek_bar_thumb_normal = 2130838485;
        public static final int hy_rd_ic_seek_bar_thumb_pressed = 2130838486;
        public static final int hy_rd_seek_bar_selector = 2130838514;
        public static final int hy_rd_full_screen_normal = 2130838473;
        public static final int hy_rd_full_screen_pressed = 2130838474;
        public static final int hy_rd_full_screen_selector = 2130838475;
        public static final int hy_rd_font_selector = 2130838472;
        public static final int hy_rd_ic_note_normal = 2130838479;
        public static final int hy_rd_ic_note_pressed = 2130838480;
        public static final int hy_rd_note_selector = 2130838512;
        public static final int hy_rd_quiz_selector = 2130838513;
        public static final int hy_rd_ic_orientation_vertical = 2130838482;
        public static final int hy_rd_ic_orientation_horizontal = 2130838481;
        public static final int hy_rd_ic_quiz_normal = 2130838483;
        public static final int hy_rd_ic_quiz_pressed = 2130838484;
        public static final int hy_rd_thumb_selector = 2130838516;
        public static final int hy_rd_gradient = 2130838476;
        public static final int hy_rd_bg_common = 2130838471;
        public static final int hy_rd_ic_back = 2130838477;
        public static final int hy_rd_ic_close = 2130838478;
    }

    /**
     * String ids: the six values span 2131624278 to 2131624283 with no repeats, though hy_rd_note,
     * declared second, has the fifth-lowest value.
     */
    public static final class StringRes2 {

        public static final int hy_rd_ask = 2131624278;
        public static final int hy_rd_note = 2131624282;
        public static final int hy_rd_doc_loading = 2131624279;
        public static final int hy_rd_doc_loading_failed = 2131624280;
        public static final int hy_rd_doc_loading_progress = 2131624281;
        public static final int hy_rd_page_loading = 2131624283;
    }

    /**
     * Layout ids: plugin_context lies well apart from the hy_rd_ layouts, which all fall between
     * 2130968713 and 2130968729.
     */
    public static final class LayoutRes2 {

        public static final int plugin_context = 2130969040;
        public static final int hy_rd_ctrl_bar = 2130968713;
        public static final int hy_rd_doc_loading = 2130968714;
        public static final int hy_rd_entry = 2130968715;
        public static final int hy_rd_full_screen = 2130968716;
        public static final int hy_rd_scale = 2130968726;
        public static final int hy_rd_title_bar = 2130968728;
        public static final int hy_rd_title_bar_mini = 2130968729;
        public static final int hy_rd_include_loading = 2130968719;
        public static final int hy_rd_note = 2130968720;
        public static final int hy_rd_quiz = 2130968724;
        public static final int hy_rd_reader_view = 2130968725;
        public static final int hy_rd_orientation = 2130968721;
        public static final int hy_rd_player = 2130968723;
        public static final int hy_rd_setting = 2130968727;
    }

}
