/*
 * Send states of an outgoing message, plus one state for received messages.
 */
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageStatus {
    SEND_SENDING, SEND_SUCCESS, SEND_FAIL, SEND_FORBIDDEN, RECEIVED
}
