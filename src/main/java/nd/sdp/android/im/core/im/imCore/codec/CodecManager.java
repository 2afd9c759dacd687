package nd.sdp.android.im.core.im.imCore.codec;

public class CodecManager {
    public static java.lang.CharSequence getInstance() { return null; }
}
