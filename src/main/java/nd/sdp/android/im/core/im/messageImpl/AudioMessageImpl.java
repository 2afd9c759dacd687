/*
 * An audio message whose JSON body FileBodyMessage reads lazily into one AudioFileImpl bound to
 * the message; getAudioFile and getFileName both go through that same object.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

public class AudioMessageImpl extends FileBodyMessage<AudioFileImpl> implements IAudioMessage {
    public AudioMessageImpl() {
        super(ContentType.AUDIO.getStringValue());
    }

    @Override
    protected AudioFileImpl newFile() {
        return new AudioFileImpl();
    }

    @Override
    public AudioFileImpl getAudioFile() {
        return file();
    }

    @Override
    public String getFileName() {
        // The body's "name" value, or null when the key is absent, because JsonFiles reads it with
        // a null default.
        return file().getName();
    }
}
