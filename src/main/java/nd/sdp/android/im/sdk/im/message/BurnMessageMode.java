/*
 * Builds each message through NormalMessageMode, then passes it through burn, which flags it as
 * burn-after-reading before it is returned. Path checks, file setup and exceptions all come from
 * the parent unchanged; only the flag is added.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;

/** Burn-after-reading messages: the normal ones marked with the Burn header. */
public class BurnMessageMode extends NormalMessageMode {
    private static ISDPMessage burn(ISDPMessage m) {
        // Only SDPMessageImpl instances get the flag. Any other ISDPMessage is returned unmarked,
        // and a null input returns null because instanceof is false for null.
        if (m instanceof SDPMessageImpl) {
            ((SDPMessageImpl) m).setBurn(true);
        }
        return m;
    }

    @Override
    public ISDPMessage createTextMessage(String text) {
        return burn(super.createTextMessage(text));
    }

    @Override
    public ISDPMessage createAudioMessage(String path) throws IMException {
        return burn(super.createAudioMessage(path));
    }

    @Override
    public ISDPMessage createImageMessage(String path, boolean compress) throws IMException {
        return burn(super.createImageMessage(path, compress));
    }

    @Override
    public ISDPMessage createOriginalImageMessage(String path) throws IMException {
        return burn(super.createOriginalImageMessage(path));
    }

    @Override
    public ISDPMessage createVideoMessage(String thumbPath, String videoPath) throws IMException {
        return burn(super.createVideoMessage(thumbPath, videoPath));
    }
}
