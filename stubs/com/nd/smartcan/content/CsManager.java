/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Download URLs of content-service files (by dentry id or path) and avatars. */
public final class CsManager {
    /** Thumbnail sizes a picture can be fetched in. */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640),
        SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /** Which content-service deployment the SDK talks to (the URL itself comes from "cs_base_url"). */
    public enum CS_SDK_URL {
        FORMAL, PRE_FORMAL, DEV
    }

    private static String baseUrl;

    private CsManager() {
    }

    public static void initialize() {
        baseUrl = null;
        getBaseUrl();
    }

    /** Sets the content service's address in place of the environment value (tests, pointing at a stand-in). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = AppFactory.instance().getEnvironment("cs_base_url");
        }
        return baseUrl;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The file's download URL; null (no address) for an empty dentry id. */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        return dentryId == null || dentryId.isEmpty() ? null : getBaseUrl() + "/v0.1/download?dentryId=" + enc(dentryId);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, Object extra) {
        String url = getDownCsUrlByRangeDen(dentryId);
        return url == null || size == null ? url : url + "&size=" + size.getSize();
    }

    public static String getDownCsUrlByRangeDen(String dentryId, Object size, Object extra) {
        return size instanceof CS_FILE_SIZE ? getDownCsUrlByRangeDen(dentryId, (CS_FILE_SIZE) size, extra)
                : getDownCsUrlByRangeDen(dentryId);
    }

    public static String getDownCsUrlByRange(RangeDownUrlBuild build) {
        return getDownCsUrlByRangeDen(build.getDentryId());
    }

    /** URL of a file by its content-service path, optionally as a thumbnail of size ("80", ...). */
    public static String getDownCsUrlByStatic(String path, Object session, String size, Object a, Object b, Object c) {
        return getBaseUrl() + "/v0.1/download?path=" + enc(path) + (size == null ? "" : "&size=" + size);
    }

    public static String getRealUrl(Object service, String path, Object session, String size, Object a, Object b,
                                    Object c) {
        return getDownCsUrlByStatic(path, session, size, a, b, c);
    }

    /** URL of a user's avatar in the given size. */
    public static String getRealAvatar(long uid, Object realm, int size) {
        return getBaseUrl() + "/v0.1/avatars/" + uid + "?size=" + size;
    }
}
