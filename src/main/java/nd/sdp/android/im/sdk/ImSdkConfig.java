package nd.sdp.android.im.sdk;

/** The IM web services' base address (the "im_rest_url" setting). */
public class ImSdkConfig {
    public static String getBaseAddress() {
        return IMSdkConfigurator.restBaseUrl;
    }
}
