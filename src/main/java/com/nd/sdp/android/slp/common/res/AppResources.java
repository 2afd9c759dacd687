/*
 * Resource holder of this module: the same names as R, each with R's value.
 */
package com.nd.sdp.android.slp.common.res;

import com.nd.sdp.android.slp.teacher.res.R;

public final class AppResources {

    public static final class string {
        public static final int str_init_data_collect = R.string.str_init_data_collect;
        public static final int str_init_data_mark_stat = R.string.str_init_data_mark_stat;
        public static final int str_init_data_paper_summary = R.string.str_init_data_paper_summary;
        public static final int str_init_data_question = R.string.str_init_data_question;
    }
}
