package nd.sdp.android.im.sdk.im;

/** Base URL of the IM web services (e.g. the QR-code channel API); set from the "im_rest_url" service setting. */
public class ImServerConfig {
    public static String baseUrl;
}
