package nd.sdp.android.im.sdk.im.message;

/** A way of sending (normal, burn after reading): a message factory. */
public interface MessageMode extends IMessageFactory {
}
