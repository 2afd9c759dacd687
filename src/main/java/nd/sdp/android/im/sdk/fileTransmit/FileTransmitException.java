/*
 * A checked exception for file-transfer failures, with or without a message.
 */
package nd.sdp.android.im.sdk.fileTransmit;

public class FileTransmitException extends java.lang.Exception {
    public FileTransmitException() {
    }
    public FileTransmitException(java.lang.String message) {
        super(message);
    }
}
