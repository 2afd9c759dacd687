/*
 * Checked wrapper for the ORM's reflection failures and missing id columns.
 */
package nd.sdp.android.im.core.orm.frame.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
