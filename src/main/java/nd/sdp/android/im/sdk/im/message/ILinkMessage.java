package nd.sdp.android.im.sdk.im.message;

public interface ILinkMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default java.lang.String getDisplayText() { return null; }
    default java.lang.String getUrl() { return null; }
    default java.lang.String getPcUrl() { return null; }
    default java.lang.String getTitle() { return null; }
    default java.lang.String getSummary() { return null; }
    default java.lang.CharSequence getFrom() { return null; }
    default nd.sdp.android.im.sdk.im.file.IPictureFile getPictureFile() { return null; }
}
