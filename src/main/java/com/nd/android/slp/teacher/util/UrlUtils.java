/*
 * Builds the API and web base URLs and the teacher report and question-bank page links, each
 * wrapped in an auto-login link. A base URL comes from setBaseUrls or, when the stored value is
 * empty, from a host picked by EnvConfig's environment code and demo flag. The derived value is
 * then cached in the static field. Each page link is a hash route with mode, client and
 * from_where; it is encoded whole and placed as fromway in the web base's autologin link, with a
 * MAC header for that host as auth.
 */
package com.nd.android.slp.teacher.util;

import android.net.Uri;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.EnvConfig;
import com.nd.android.slp.teacher.constant.BuildTypes;

public class UrlUtils {

    /**
     * Once a getter fills these they stay cached, so a later environment change only takes effect
     * after setBaseUrls resets them.
     */
    private static String apiBaseUrl = null;
    private static String webBaseUrl = null;

    /** The component's settings api_base_url and web_base_url; null keeps the environment's host. */
    public static void setBaseUrls(String api, String web) {
        apiBaseUrl = api;
        webBaseUrl = web;
    }

    /**
     * 获取 API BASE_URL
     */
    public static String getApiBaseUrl() {
        if (!CollectionUtils.isEmpty(apiBaseUrl)) {
            return apiBaseUrl;
        }

        apiBaseUrl = "https://" + getApiHost() + "/";
        return apiBaseUrl;
    }

    /**
     * 获取 WEB BASE_URL
     */
    public static String getWebBaseUrl() {
        if (!CollectionUtils.isEmpty(webBaseUrl)) {
            return webBaseUrl;
        }

        webBaseUrl = "https://" + getWebHost() + "/";
        return webBaseUrl;
    }

    /**
     * 根据当前环境，获取 API HOST 地址
     */
    private static String getApiHost() {
        String host;
        boolean isDemo = EnvConfig.getInstance().isDemo();
        // Codes 8, 5, 1 and 2 each select their own host pair, demo or not; any other code falls
        // back to the same hosts as 8.
        switch (EnvConfig.getInstance().getEnvironment()) {
            case 8:
                if (isDemo) {
                    host = "api-demo.prod.example";
                } else {
                    host = "api.prod.example";
                }
                break;
            case 5:
                if (isDemo) {
                    host = "api-demo.beta.example";
                } else {
                    host = "api.beta.example";
                }
                break;
            case 1:
                if (isDemo) {
                    host = "api-demo.dev.example";
                } else {
                    host = "api.dev.example";
                }
                break;
            case 2:
                if (isDemo) {
                    host = "api-demo.debug.example";
                } else {
                    host = "api.debug.example";
                }
                break;
            default:
                if (isDemo) {
                    host = "api-demo.prod.example";
                } else {
                    host = "api.prod.example";
                }
                break;
        }

        return host;
    }

    /**
     * 根据当前环境，获取 WEB HOST 地址
     */
    public static String getWebHost() {
        String host;
        boolean isDemo = EnvConfig.getInstance().isDemo();
        // Uses the same code mapping and fallback as getApiHost, with web hosts.
        switch (EnvConfig.getInstance().getEnvironment()) {
            case 8:
                if (isDemo) {
                    host = "web-demo.prod.example";
                } else {
                    host = "web.prod.example";
                }
                break;
            case 5:
                if (isDemo) {
                    host = "web-demo.beta.example";
                } else {
                    host = "web.beta.example";
                }
                break;
            case 1:
                if (isDemo) {
                    host = "web-demo.dev.example";
                } else {
                    host = "web.dev.example";
                }
                break;
            case 2:
                if (isDemo) {
                    host = "web-demo.debug.example";
                } else {
                    host = "web.debug.example";
                }
                break;
            default:
                if (isDemo) {
                    host = "web-demo.prod.example";
                } else {
                    host = "web.prod.example";
                }
                break;
        }

        return host;
    }

    /**
     * 生成 考试的报告url
     */
    public static String getWebUrlExamReport(String class_id, String class_name, String exam_id,
                                             String exam_name, String test_type, String course) {
        // user_id comes from DisplayHelper rather than a parameter, unlike the other builders.
        String user_id = String.valueOf(DisplayHelper.getCurrentUid());

        // class_name and exam_name go through encodeUtf8 here and again with the whole URL below;
        // the ids, test_type and course are appended as given.
        String url = getWebBaseUrl() + "#!/report/common/index?role=TEACHER&report_type=main" + "&mode=" + BuildTypes.getBuildType() + "&client=pad" + "&from_where=android"
                + "&class_id=" + class_id + "&class_name=" + DisplayHelper.encodeUtf8(class_name) + "&exam_id=" + exam_id
                + "&exam_name=" + DisplayHelper.encodeUtf8(exam_name) + "&test_type=" + test_type + "&user_id=" + user_id + "&course=" + course + "";
        // The encoded page URL becomes the fromway argument of the autologin link.
        url = getAutoLoginUrl(DisplayHelper.encodeUtf8(url));
        LogUtils.debug("UrlUtils", "getWebUrl_Exam_Report url built");
        return url;
    }

    /**
     * 生成 考试的报告url
     */
    public static String getWebUrlUnittestReport(String exam_id, String exam_name, String test_type, String user_id, String course) {
        // Same pattern as the exam report, but with report_type main_student, a caller-supplied
        // user_id and no class fields.
        String url = getWebBaseUrl() + "#!/report/common/index?role=TEACHER&report_type=main_student" + "&mode=" + BuildTypes.getBuildType() + "&client=pad"
                + "&from_where=android" + "&exam_id=" + exam_id + "&exam_name=" + DisplayHelper.encodeUtf8(exam_name) + "&test_type=" + test_type
                + "&user_id=" + user_id + "&course=" + course + "";
        url = getAutoLoginUrl(DisplayHelper.encodeUtf8(url));
        LogUtils.debug("UrlUtils", "getWebUrl_Unittest_Report url built");
        return url;
    }

    /**
     * 生成 学生能力分析报告url
     */
    public static String getWebUrlAbilityReport(String user_id, String course) {
        String url = getWebBaseUrl() + "#!/report/common/index?role=TEACHER&report_type=compositive" + "&mode=" + BuildTypes.getBuildType() + "&client=pad"
                + "&from_where=android" + "&user_id=" + user_id + "&course=" + course + "";
        url = getAutoLoginUrl(DisplayHelper.encodeUtf8(url));
        LogUtils.debug("UrlUtils", "getWebUrl_Ability_Report url built");
        return url;
    }

    /**
     * 生成 网页题库url
     */
    public static String getWebUrlKnowledge(String user_id, String course) {
        // The query starts right after ? with mode, so no leading & is used here.
        String url = getWebBaseUrl() + "#!/home/teacher/study/knowledge/index?"
                + "mode=" + BuildTypes.getBuildType() + "&client=pad" + "&from_where=android" + "&user_id=" + user_id + "&course=" + course + "";
        url = getAutoLoginUrl(DisplayHelper.encodeUtf8(url));
        LogUtils.debug("UrlUtils", "getWebUrl_Knowledge url built");
        return url;
    }

    /**
     * 生成自动登录连接
     */
    private static String getAutoLoginUrl(String fromway) {
        String macContent = MacAuthUtils.buildMacAuthHeader(Uri.parse(getWebBaseUrl()).getAuthority(), "GET", "/");
        macContent = DisplayHelper.encodeUtf8(macContent);
        String webUrlWithMac = getWebBaseUrl() + "autologin?fromway=%1$s&auth=%2$s";
        // fromway fills %1$s and the encoded header fills %2$s; only the pattern is parsed, so
        // percent signs inside the arguments are copied as is.
        webUrlWithMac = String.format(webUrlWithMac, fromway, macContent);
        return webUrlWithMac;
    }
}
