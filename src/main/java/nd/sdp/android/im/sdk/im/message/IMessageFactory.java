package nd.sdp.android.im.sdk.im.message;

public interface IMessageFactory {
    default nd.sdp.android.im.sdk.im.message.ISDPMessage createAudioMessage(java.lang.String a0) { return null; }
    default nd.sdp.android.im.sdk.im.message.ISDPMessage createTextMessage(java.lang.String a0) { return null; }
}
