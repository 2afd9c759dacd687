package nd.sdp.android.im.core.im.messageImpl;

public class HistoryMessage {
    public java.lang.String getDentryId() { return null; }
    public java.lang.String getContentType() { return null; }
    public java.lang.Object getMessageId() { return null; }
    public long getSize() { return 0; }
    public int getFileStatus() { return 0; }
    public java.lang.String getFileName() { return null; }
    public java.lang.String getLocalThumbPath() { return null; }
    public java.lang.String getLocalPath() { return null; }
    public java.lang.String getThumbUrl() { return null; }
    public java.lang.String getUrl() { return null; }
    public java.lang.Object getLocalMsgId() { return null; }
    public java.lang.String getMd5() { return null; }
    public int getOriginalFlag() { return 0; }
}
