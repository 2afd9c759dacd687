package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Where the IM services are, from the IM component's service config: the IM gateway (im_host, im_port), the
 * gateway's RSA public key as "modulus,exponent" in decimal (im_public_key; absent = the transport's built-in key),
 * the REST services' base URL (im_rest_url) and the emotion service's (im_emotion_url).
 */
public final class IMSdkConfigurator {
    public static String serverAddress = "im-gateway.example";
    public static int serverPort = 22200;
    public static String serverPublicKey;
    public static String restBaseUrl;

    private IMSdkConfigurator() {
    }

    public static void loadServiceConfig(IConfigBean bean) {
        serverAddress = bean.getProperty("im_host", serverAddress);
        serverPort = Integer.parseInt(bean.getProperty("im_port", String.valueOf(serverPort)));
        serverPublicKey = bean.getProperty("im_public_key", serverPublicKey);
        restBaseUrl = bean.getProperty("im_rest_url", restBaseUrl);
        nd.sdp.android.im.sdk.im.ImServerConfig.baseUrl = restBaseUrl;
        // multi-language resources and templates: "im_language_url", else <im_rest_url>/lang
        String lang = bean.getProperty("im_language_url", restBaseUrl == null ? null : restBaseUrl + "/lang");
        if (lang != null) {
            nd.sdp.android.im.sdk.multiLanguage.LanguageManager.getInstance().loadConfig(lang);
        }
        // the emotion service (smiley pictures by code): "im_emotion_url", else the one of the app's environment
        com.nd.module_emotion.smiley.sdk.manager.env.SmileyServerEnv.configuredUrl = bean.getProperty("im_emotion_url",
                com.nd.module_emotion.smiley.sdk.manager.env.SmileyServerEnv.configuredUrl);
    }
}
