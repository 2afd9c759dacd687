package nd.sdp.android.im.sdk.im;

public class ImServerConfig {
    public static java.lang.Object baseUrl;
}
