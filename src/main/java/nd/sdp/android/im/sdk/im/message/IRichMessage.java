/*
 * Marker type for rich messages; it declares no members of its own.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends ISDPMessage {
}
