package nd.sdp.android.im.sdk.im.message;

public interface IAudioMessage extends nd.sdp.android.im.sdk.im.message.IStreamMessage {
    default nd.sdp.android.im.sdk.im.file.IAudioFile getAudioFile() { return null; }
}
