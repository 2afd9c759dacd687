package nd.sdp.android.im.sdk.multiLanguage;

public interface Replacer {
    default java.lang.CharSequence replace(java.lang.CharSequence a0, java.util.Map<java.lang.String,java.lang.String> a1) { return null; }
    default java.lang.CharSequence replace(java.lang.String a0, java.util.Map<java.lang.String,java.lang.String> a1) { return null; }
}
