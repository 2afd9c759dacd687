/*
 * Resource holder of this module: the same names as R, each with R's value.
 */
package com.nd.sdp.android.teacher.app.res;

import com.nd.sdp.android.slp.teacher.res.R;

/**
 * Every nested class mirrors the R inner class of the same name from
 * com.nd.sdp.android.slp.teacher.res. A reference such as AppResources.layout.activity_exam_center
 * therefore yields the same int as R.layout.activity_exam_center. A field whose R entry is removed
 * or renamed stops compiling here.
 */
public final class AppResources {

    /**
     * This is a color resource id, not an ARGB value, so resolve it through Resources before using
     * it as a color.
     */
    public static final class color {
        public static final int color_white = R.color.color_white;
    }

    /**
     * These are dimension resource ids. The pixel size comes from Resources.getDimension or
     * getDimensionPixelSize on a Context, and it may differ by screen configuration.
     */
    public static final class dimen {
        public static final int learning_resource_child_gv_hol_spacing = R.dimen.learning_resource_child_gv_hol_spacing;
        public static final int learning_resource_child_padding_hol = R.dimen.learning_resource_child_padding_hol;
        public static final int titlebar_button_height = R.dimen.titlebar_button_height;
        public static final int titlebar_button_width_report = R.dimen.titlebar_button_width_report;
    }

    /**
     * Drawable resource ids, for calls such as setBackgroundResource.
     */
    public static final class drawable {
        public static final int shp_rect_blue_white = R.drawable.shp_rect_blue_white;
        public static final int shp_rect_gray_gray = R.drawable.shp_rect_gray_gray;
        public static final int shp_rect_trans_trans = R.drawable.shp_rect_trans_trans;
    }

    /**
     * View ids for findViewById. A lookup returns null when the inflated layout has no view with
     * that id.
     */
    public static final class id {
        public static final int btn_each_portion = R.id.btn_each_portion;
        public static final int btn_each_topic = R.id.btn_each_topic;
        public static final int btn_func = R.id.btn_func;
        public static final int btn_func2 = R.id.btn_func2;
        public static final int et_search = R.id.et_search;
        public static final int fl_content = R.id.fl_content;
        public static final int gv_resource = R.id.gv_resource;
        public static final int ibtn_back = R.id.ibtn_back;
        public static final int ibtn_cancel_search = R.id.ibtn_cancel_search;
        public static final int ibtn_search = R.id.ibtn_search;
        public static final int ibtn_search_entrance = R.id.ibtn_search_entrance;
        public static final int iv_uts_status = R.id.iv_uts_status;
        public static final int llyt_bottom = R.id.llyt_bottom;
        public static final int qnv_question = R.id.qnv_question;
        public static final int rb_creative_work = R.id.rb_creative_work;
        public static final int rb_quality = R.id.rb_quality;
        public static final int rb_term = R.id.rb_term;
        public static final int rb_unit = R.id.rb_unit;
        public static final int rg_tab = R.id.rg_tab;
        public static final int rlyt_search = R.id.rlyt_search;
        public static final int sqr_question = R.id.sqr_question;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_end_time = R.id.tv_end_time;
        public static final int tv_knowledge_name = R.id.tv_knowledge_name;
        public static final int tv_question_current = R.id.tv_question_current;
        public static final int tv_question_total = R.id.tv_question_total;
        public static final int tv_question_type = R.id.tv_question_type;
        public static final int tv_start_time = R.id.tv_start_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unittest_name = R.id.tv_unittest_name;
    }

    /**
     * This is an integer resource id; read the column count itself with Resources.getInteger.
     */
    public static final class integer {
        public static final int learning_resource_child_gv_column_count = R.integer.learning_resource_child_gv_column_count;
    }

    /**
     * Layout ids, for setContentView or a LayoutInflater.
     */
    public static final class layout {
        public static final int activity_enhan_resource = R.layout.activity_enhan_resource;
        public static final int activity_error_question = R.layout.activity_error_question;
        public static final int activity_exam_center = R.layout.activity_exam_center;
        public static final int activity_exam_overview = R.layout.activity_exam_overview;
    }

    /**
     * These are string resource ids. Read the text with getString; any format arguments a string
     * takes are defined in the resource, not here.
     */
    public static final class string {
        public static final int slp_enhance_resource = R.string.slp_enhance_resource;
        public static final int str_exam_center = R.string.str_exam_center;
        public static final int str_exam_report = R.string.str_exam_report;
        public static final int str_splice_end_time = R.string.str_splice_end_time;
        public static final int str_splice_start_time = R.string.str_splice_start_time;
    }
}
