package nd.sdp.android.im.core.im.imCore.businessProcessor;

public class BusinessProcessor {
    public boolean process(nd.sdp.android.im.sdk.im.enumConst.SystemNotify a0, org.json.JSONObject a1) { return false; }
}
