/*
 * Holds the process-wide app list base URL and fills version, platform and locale placeholders
 * into API URL templates. init stores a URL and context, then getBaseUrl normalizes it, falling
 * back to an environment-derived default when it is empty.
 */
package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.appbox.url.EnvUrlBuilder;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public class AppBoxConfig {

    /**
     * Created in the static initializer, so getInstance never returns null.
     */
    private static AppBoxConfig instance;

    public static AppBoxConfig getInstance() {
        return instance;
    }

    private String url;

    private Context context;

    private AppBoxConfig() {
    }

    static {
        instance = new AppBoxConfig();
    }

    /**
     * 初始化
     *
     * @param url 基础地址，为空时按环境生成默认地址
     */
    public void init(Context context, String url) {
        this.url = url;
        this.context = context;
        // Called here so the stored url is defaulted and slash-terminated straight away.
        getBaseUrl();
    }

    private ProtocolConstant.ENV_TYPE envType = ProtocolConstant.ENV_TYPE.FORMAL;

    public String getBaseUrl() {
        if (TextUtils.isEmpty(url)) {
            url = EnvUrlBuilder.getEnvUrl("applist", envType) + "v0.1/";
        }

        if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url += "/";
        }

        return url;
    }


    /**
     * Returns null unless url contains all three placeholders; "a/{version}/{platform}/{locale}"
     * with 12 gives "a/12/Android/" followed by the accept-language value.
     */
    public String fillUrlTemplate(String url, int versionCode) {
        String apiUrl = null;
        if (!TextUtils.isEmpty(url)) {
            boolean isUrlValid = url.contains("{version}") && url.contains("{platform}") && url.contains("{locale}");
            if (isUrlValid) {
                apiUrl = url.replace("{version}", "" + versionCode).replace("{platform}", "Android");
                apiUrl = apiUrl.replace("{locale}", ClientResourceUtils.getMafAcceptLanguage());
            }
        }
        return apiUrl;
    }
}
