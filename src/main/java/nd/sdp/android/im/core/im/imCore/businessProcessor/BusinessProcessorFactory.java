package nd.sdp.android.im.core.im.imCore.businessProcessor;

public class BusinessProcessorFactory {
    public static nd.sdp.android.im.sdk.group.Group instance;
}
