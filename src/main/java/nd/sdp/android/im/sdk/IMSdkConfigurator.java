package nd.sdp.android.im.sdk;

public class IMSdkConfigurator {
    public static java.lang.String serverAddress;
    public static int serverPort;
}
