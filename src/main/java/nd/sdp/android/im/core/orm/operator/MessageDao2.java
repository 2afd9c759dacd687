package nd.sdp.android.im.core.orm.operator;

public class MessageDao2 {
    public static java.util.List<nd.sdp.android.im.core.im.messageImpl.HistoryMessage> getPictureKeyList(java.lang.String a0, java.lang.Object a1) { return null; }
    public static boolean isVideo(java.lang.String a0) { return false; }
    public static class MessageFilter2 {
    }
}
