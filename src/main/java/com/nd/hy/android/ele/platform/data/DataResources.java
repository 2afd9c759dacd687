/*
 * Re-exports this module's string resource ids for the data and network error tips as public
 * constants, grouped by resource type.
 */
package com.nd.hy.android.ele.platform.data;

/**
 * 所有的资源
 */
public final class DataResources {
    /**
     * 字符资源
     */
    public static final class StringResources {
        public static final int ecs_data_error_tips = R.string.ecs_data_error_tips;
        public static final int ecs_net_bad_tips = R.string.ecs_net_bad_tips;
        public static final int ecs_net_error_tips = R.string.ecs_net_error_tips;
    }
}
