package nd.sdp.android.im.sdk.im.message;

public interface ITextMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default android.text.Editable getText() { return null; }
}
