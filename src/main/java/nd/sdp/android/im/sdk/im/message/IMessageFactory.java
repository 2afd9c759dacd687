/*
 * Creates text, audio, image, original-image and video messages for a chat to send; every creator
 * except the text one declares IMException.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.exception.IMException;

/** Makes the messages a chat's input sends (normal or burn-after-reading). */
public interface IMessageFactory {
    ISDPMessage createTextMessage(String text);

    ISDPMessage createAudioMessage(String path) throws IMException;

    ISDPMessage createImageMessage(String path, boolean compress) throws IMException;

    ISDPMessage createOriginalImageMessage(String path) throws IMException;

    ISDPMessage createVideoMessage(String thumbPath, String videoPath) throws IMException;
}
