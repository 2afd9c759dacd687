package nd.sdp.android.im.sdk.exception;

/** An IM SDK failure with a code (0 when none applies). */
public class IMException extends Exception {
    private final int code;

    public IMException(String message) {
        this(0, message);
    }

    public IMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
