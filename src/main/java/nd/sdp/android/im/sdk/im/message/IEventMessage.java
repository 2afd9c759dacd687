package nd.sdp.android.im.sdk.im.message;

public interface IEventMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
}
