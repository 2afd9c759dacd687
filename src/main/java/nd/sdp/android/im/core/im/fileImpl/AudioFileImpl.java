/*
 * A file with a playback duration, kept as a float under the body's "dura" key by JsonFiles.
 */
package nd.sdp.android.im.core.im.fileImpl;

import nd.sdp.android.im.sdk.im.file.IAudioFile;

public class AudioFileImpl extends SDPFileImpl implements IAudioFile {
    private float duration;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public float getDuration() {
        return duration;
    }
}
