/*
 * Holds integer string-resource IDs for error descriptions and three operator labels, as
 * compile-time constants grouped in a nested class. They are literal values, so regenerating the
 * app's resources does not update them. They must be kept equal to the IDs the resources actually
 * get.
 */
package com.nd.hy.android.error.log;

/**
 * 字符串资源 ID
 */
public final class LogResources {


    /**
     * Each constant is meant to be passed where Android expects a string resource ID. Nothing in
     * this class resolves them.
     */
    public static final class StringResources {

        public static final int plt_elg_error_desc_address_not_exit = 2131625608;

        public static final int plt_elg_error_desc_connect_fail = 2131625609;

        public static final int plt_elg_error_desc_file_no_found = 2131625610;

        public static final int plt_elg_error_desc_other = 2131625611;



        public static final int plt_elg_error_desc_play_fail = 2131625612;

        public static final int plt_elg_error_desc_resource_connect_timeout = 2131625613;

        public static final int plt_elg_error_desc_resource_content_type_check_fail = 2131625614;

        public static final int plt_elg_error_desc_resource_content_unknown_host = 2131625615;

        public static final int plt_elg_error_desc_resource_malformed_url = 2131625616;

        public static final int plt_elg_error_desc_resource_read_data_fail = 2131625617;

        public static final int plt_elg_error_desc_resource_read_timeout = 2131625618;

        public static final int plt_elg_error_desc_resource_response_code_error = 2131625619;


        /**
         * These three IDs sit just below the error-description IDs in the same numbering.
         */
        public static final int plt_elg_china_mobile = 2131625605;

        public static final int plt_elg_china_telecom = 2131625606;

        public static final int plt_elg_china_unicom = 2131625607;
    }

}
