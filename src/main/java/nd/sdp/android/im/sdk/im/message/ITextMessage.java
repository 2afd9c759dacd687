/*
 * A plain text message whose content getText returns.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ITextMessage extends ISDPMessage {
    String getText();
}
