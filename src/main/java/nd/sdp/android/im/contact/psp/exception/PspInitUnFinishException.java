/*
 * A checked exception, with or without a message.
 */
package nd.sdp.android.im.contact.psp.exception;

public class PspInitUnFinishException extends java.lang.Exception {
    public PspInitUnFinishException() {
    }
    public PspInitUnFinishException(java.lang.String message) {
        super(message);
    }
}
