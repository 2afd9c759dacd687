package nd.sdp.android.im.sdk.exception;

public class IMException extends java.lang.Exception {
    public IMException() {
    }
    public IMException(java.lang.String a0) {
        super(a0);
    }
}
