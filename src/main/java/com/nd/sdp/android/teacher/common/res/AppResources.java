/*
 * Resource holder of this module: the same names as R, each with R's value.
 */
package com.nd.sdp.android.teacher.common.res;

import com.nd.sdp.android.slp.teacher.res.R;

public final class AppResources {

    public static final class string {
        public static final int str_common_network_error = R.string.str_common_network_error;
    }
}
