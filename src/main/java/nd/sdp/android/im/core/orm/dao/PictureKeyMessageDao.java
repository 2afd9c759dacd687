package nd.sdp.android.im.core.orm.dao;

public class PictureKeyMessageDao {
    public static java.util.List<nd.sdp.android.im.core.im.messageImpl.HistoryMessage> queryMessages(java.lang.String a0, java.lang.Object a1) { return null; }
    public static boolean isVideoMessage(java.lang.String a0) { return false; }
    public static class PictureKeyFilter {
    }
}
