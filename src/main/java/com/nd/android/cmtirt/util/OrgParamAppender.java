/*
 * Appends orgId and vorgId query parameters to a request URL, choosing ? or & by whether the URL
 * already has a query. An empty URL or either id equal to -1 leaves the URL unchanged; the String
 * form checks the same and defers to the StringBuilder form.
 */
package com.nd.android.cmtirt.util;

import android.text.TextUtils;

public class OrgParamAppender {

    /**
     * 为url拼接orgId和virtualOrgId
     * 
     * @param url
     *            要追加的url
     * @param orgId
     *            组织id
     * @param virtualOrgId
     *            虚拟组织id
     * @return 拼接后的url
     */
    public static String appendOrgParams(StringBuilder url, long orgId, long virtualOrgId) {
        if (url == null) {
            return null;
        }
        if (TextUtils.isEmpty(url) || orgId == -1 || virtualOrgId == -1) {
            return url.toString();
        }
        // Appends in place, so the caller's builder changes too; a/b with ids 3 and 4 becomes
        // a/b?orgId=3&vorgId=4, and a/b?x=1 becomes a/b?x=1&orgId=3&vorgId=4.
        if (url.indexOf("?") == -1) {
            url.append("?");
        } else {
            url.append("&");
        }
        url.append("orgId").append("=").append(orgId);
        url.append("&").append("vorgId").append("=").append(virtualOrgId);
        return url.toString();
    }

    /**
     * 为url拼接orgId和virtualOrgId
     * 
     * @param url
     *            要追加的url
     * @param orgId
     *            组织id
     * @param virtualOrgId
     *            虚拟组织id
     * @return 拼接后的url
     */
    public static String appendOrgParams(String url, long orgId, long virtualOrgId) {
        // A null url comes back as null, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(url) || orgId == -1 || virtualOrgId == -1) {
            return url;
        }
        return appendOrgParams(new StringBuilder(url), orgId, virtualOrgId);
    }
}
