package nd.sdp.android.im.sdk;

public class ImSdkConfig {
    public static java.lang.String getBaseAddress() { return null; }
}
