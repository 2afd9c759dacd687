package nd.sdp.android.im.sdk.im.message;

/** A file or folder transfer message (stream/json). */
public interface IStreamMessage extends ISDPMessage {
    /** getType(): 0 a file, 1 a folder. */
    int TYPE_FILE = 0;
    int TYPE_FOLDER = 1;

    int getType();

    String getFileName();
}
