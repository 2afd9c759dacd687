package nd.sdp.android.im.core.im.dbAction;

/** One store write that belongs to receiving a message; run together by DbActionExecutor. */
public interface DbAction {
    /** true when the write succeeded. */
    boolean execute();
}
