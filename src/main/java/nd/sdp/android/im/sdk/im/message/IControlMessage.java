package nd.sdp.android.im.sdk.im.message;

public interface IControlMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default nd.sdp.android.im.sdk.im.enumConst.ControlType getControlType() { return null; }
}
