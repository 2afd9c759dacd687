package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
}
