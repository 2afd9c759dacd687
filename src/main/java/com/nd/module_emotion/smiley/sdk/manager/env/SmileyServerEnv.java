/*
 * Resolves the emotion service's base URL. A non-null configuredUrl wins outright; otherwise the
 * environment name is mapped to a numeric code, and the code to a fixed URL. An unknown name or
 * code ends up as an empty string, which SmileyResolver then prefixes to its request paths.
 */
package com.nd.module_emotion.smiley.sdk.manager.env;

/**
 * 根据环境码获取服务器环境
 */
public final class SmileyServerEnv {

    /** The emotion service's URL from the app's settings (IM service setting "im_emotion_url"); null: by environment. */
    public static String configuredUrl;

    /**
     * 根据ENV_CODE获取对应环境的服务url
     *
     * @param env_code env_code
     * @return url，未知环境码返回空字符串
     */
    private static String baseUrlForCode(int env_code) {
        String url = "";
        // DEV and TEST share one base URL; any code without a case, including the -1 from an
        // unrecognized name, leaves url empty.
        switch (env_code) {
            case 1: // DEV
                url = "http://im-emotion.dev.example/v0.3";
                break;

            case 2: // TEST
                url = "http://im-emotion.dev.example/v0.3";
                break;

            case 6: // PRESSUER_TEST
                url = "http://im-emotion.qa.example/v0.3";
                break;

            case 5: // PRE_FORMAL
                url = "http://im-emotion.beta.example/v0.3";
                break;

            case 10: // AWS
                url = "http://im-emotion.aws.example/v0.3";
                break;

            case 8: // FORMAL
                url = "http://im-emotion.social.example/v0.3";
                break;
        }
        return url;
    }

    /**
     * 根据环境名获取对应环境的服务 url
     *
     * @param env_name env_name
     * @return baseurl
     */
    public static String getBaseUrl(String env_name) {
        // Any non-null value is returned as is, even for an unknown env_name, so an empty
        // configuredUrl also bypasses the environment mapping.
        if (configuredUrl != null) {
            return configuredUrl;
        }
        // -1 matches no case in baseUrlForCode; for example null or "dev" (equals is
        // case-sensitive) gives an empty URL.
        int env_code = -1;
        if ("DEV".equals(env_name)) {
            env_code = 1;
        } else if ("TEST".equals(env_name)) {
            env_code = 2;
        } else if ("PRESSUER_TEST".equals(env_name)) {
            env_code = 6;
        } else if ("PRE_FORMAL".equals(env_name)) {
            env_code = 5;
        } else if ("FORMAL".equals(env_name)) {
            env_code = 8;
        } else if ("AWS".equals(env_name)) {
            env_code = 10;
        }
        return baseUrlForCode(env_code);
    }

}
