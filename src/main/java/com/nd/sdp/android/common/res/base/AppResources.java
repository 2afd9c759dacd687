/*
 * Resource holder of this module: the same names as R, each with R's value.
 */
package com.nd.sdp.android.common.res.base;

import com.nd.sdp.android.slp.teacher.res.R;

/**
 * Reads the same R class that teacher.res.AppResources reads in its own package, so a name found
 * in both holders, such as str_data_dealing or str_init_data_master, gives one identical id from
 * either.
 */
public final class AppResources {

    /**
     * String ids only; Context.getString turns one into text, and a field here stays valid only
     * while a resource of that exact name exists, or this class stops compiling.
     */
    public static final class string {
        public static final int slp_creativework_has_marked = R.string.slp_creativework_has_marked;
        public static final int slp_creativework_mark_failed = R.string.slp_creativework_mark_failed;
        public static final int slp_creativework_mark_item_empty_score = R.string.slp_creativework_mark_item_empty_score;
        public static final int slp_creativework_mark_item_over_score = R.string.slp_creativework_mark_item_over_score;
        public static final int slp_creativework_mark_success = R.string.slp_creativework_mark_success;
        public static final int slp_no_knowledge_data = R.string.slp_no_knowledge_data;
        /**
         * Duplicated in the teacher holder; both copies read the same R field, so changing the
         * resource changes both at once.
         */
        public static final int str_data_dealing = R.string.str_data_dealing;
        public static final int str_data_error = R.string.str_data_error;
        public static final int str_init_data_master = R.string.str_init_data_master;
        public static final int str_input_edu_age_error = R.string.str_input_edu_age_error;
        public static final int str_no_change = R.string.str_no_change;
        public static final int str_no_select_knowledge_data = R.string.str_no_select_knowledge_data;
        public static final int str_no_set_master_info = R.string.str_no_set_master_info;
        public static final int str_save_edu_info_error = R.string.str_save_edu_info_error;
        public static final int str_save_success = R.string.str_save_success;
        public static final int str_saving_edu_info = R.string.str_saving_edu_info;
    }
}
