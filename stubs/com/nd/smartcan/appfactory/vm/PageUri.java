// Stand-in for the maker's page address (com.nd.smartcan.appfactory.vm.PageUri), not in the repo:
// parses <protocol>://<component id>/<page name>?k=v&... (values kept as written).
package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageUri {
    private final String mPageUrl;
    private String mProtocol = "";
    private String mPlugin = "";
    private String mPageName = "";
    /** null when the address has no query. */
    private Map<String, String> mParam;

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl == null ? "" : pageUrl.trim();
        String rest = mPageUrl;
        int p = rest.indexOf("://");
        if (p >= 0) {
            mProtocol = rest.substring(0, p);
            rest = rest.substring(p + 3);
        }
        int q = rest.indexOf('?');
        String query = q >= 0 ? rest.substring(q + 1) : "";
        String path = q >= 0 ? rest.substring(0, q) : rest;
        int s = path.indexOf('/');
        mPlugin = s >= 0 ? path.substring(0, s) : path;
        mPageName = s >= 0 ? path.substring(s + 1) : "";
        if (q >= 0) {
            mParam = new LinkedHashMap<String, String>();
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int e = pair.indexOf('=');
            mParam.put(e >= 0 ? pair.substring(0, e) : pair, e >= 0 ? pair.substring(e + 1) : "");
        }
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** The component id. */
    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setParam(Map<String, String> param) {
        mParam = param;
    }

    public String getParamHaveURLDecoder(String key) {
        String v = mParam == null ? null : mParam.get(key);
        if (v == null) {
            return null;
        }
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return v;
        }
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
