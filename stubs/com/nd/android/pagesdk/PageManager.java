/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. It reads the page server (stand-in: stubs/com/nd/standin/social/PageServerHandler) at the
 * address that the components configure (their me_url / mypage_url settings).
 */
package com.nd.android.pagesdk;

import android.content.Context;

/** The page server's address (ends with "/") and an optional address of the page headers ({uid} filled in). */
public class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private String baseUrl = "";
    private String customPageHeaderUrl;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void iniConfig(Context context, String url) {
        if (url != null && !url.isEmpty()) {
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void setCustomPageHeaderUrl(String url) {
        customPageHeaderUrl = url;
    }

    public synchronized String getCustomPageHeaderUrl() {
        return customPageHeaderUrl;
    }
}
