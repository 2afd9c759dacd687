package nd.sdp.android.im.sdk.im.message;

/** A message whose body is a media stream (audio or video). */
public interface IStreamMessage extends ISDPMessage {
    String TYPE_AUDIO = "audio";
    String TYPE_VIDEO = "video";

    String getType();

    String getFileName();
}
