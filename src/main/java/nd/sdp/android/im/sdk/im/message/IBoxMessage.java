package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    java.lang.Object BoxDisplay = null;
    default nd.sdp.android.im.sdk.im.message.IBoxMessage.BoxDisplay getDisplayStyle() { return null; }
    public static class BoxDisplay {
    }
}
