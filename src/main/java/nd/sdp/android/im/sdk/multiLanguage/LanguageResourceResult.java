package nd.sdp.android.im.sdk.multiLanguage;

public class LanguageResourceResult {
    public java.lang.Object parse(java.lang.String a0) { return null; }
    public java.util.Map<java.lang.String,java.lang.String> getResourceMap() { return null; }
    public java.util.List<nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo> getResourceInfoList() { return null; }
}
