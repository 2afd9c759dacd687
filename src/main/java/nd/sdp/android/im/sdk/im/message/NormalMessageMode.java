/*
 * Creates plain messages by forwarding each creator to the static MessageFactory, and
 * BurnMessageMode builds on these same results. Both image creators go through
 * createPictureMessage with the path alone. Exceptions from the factory, such as a missing file,
 * pass through unchanged.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.exception.IMException;

/** Plain messages. */
public class NormalMessageMode implements MessageMode {
    @Override
    public ISDPMessage createTextMessage(String text) {
        return MessageFactory.createTextMessage(text);
    }

    @Override
    public ISDPMessage createAudioMessage(String path) throws IMException {
        return MessageFactory.createAudioMessage(path);
    }

    @Override
    public ISDPMessage createImageMessage(String path, boolean compress) throws IMException {
        return MessageFactory.createPictureMessage(path);
    }

    @Override
    public ISDPMessage createOriginalImageMessage(String path) throws IMException {
        return MessageFactory.createPictureMessage(path);
    }

    @Override
    public ISDPMessage createVideoMessage(String thumbPath, String videoPath) throws IMException {
        return MessageFactory.createVideoMessage(thumbPath, videoPath);
    }
}
