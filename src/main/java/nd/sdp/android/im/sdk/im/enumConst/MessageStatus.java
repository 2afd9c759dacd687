package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageStatus {
    SEND_SUCCESS, SEND_FORBIDDEN, RECEIVED, SEND_FAIL, SEND_SENDING;
}
