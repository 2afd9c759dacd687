/*
 * A voice message exposing its file name and audio file.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IAudioFile;

public interface IAudioMessage extends ISDPMessage {
    String getFileName();

    IAudioFile getAudioFile();
}
