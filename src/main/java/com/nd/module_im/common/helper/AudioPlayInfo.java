/*
 * Identifies one audio clip by message id and file path for playback comparisons, and carries a
 * callback for play start, stop and completion. bindMessage sets that callback so it writes a
 * "playStatus" extension value ("startPlay", "stopPlay" or "completion") on the message. Without
 * binding, getPlayStateCallback returns a new no-op callback, so callers never receive null.
 */
package com.nd.module_im.common.helper;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioPlayInfo {
    private String audioId;
    private String path;
    private PlayStateCallback playStateCallback;

    public PlayStateCallback getPlayStateCallback() {
        // The no-op fallback is not stored, so each call while unbound creates a new instance.
        return this.playStateCallback == null ? new PlayStateCallback() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onPlayCompletion() {
            }
        } : this.playStateCallback;
    }

    public void bindMessage(final ISDPMessage message) {
        this.playStateCallback = new PlayStateCallback() {
            @Override
            public void onPlayStart() {
                message.addExtValue("playStatus", "startPlay", false);
            }

            @Override
            public void onPlayStop() {
                message.addExtValue("playStatus", "stopPlay", false);
            }

            @Override
            public void onPlayCompletion() {
                message.addExtValue("playStatus", "completion", false);
            }
        };
    }

    public AudioPlayInfo(String audioId, String path) {
        this.audioId = audioId;
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public int hashCode() {
        // XORs the two field hashes, counting null as 0, which stays consistent with equals
        // comparing exactly these two fields.
        return (this.audioId == null ? 0 : this.audioId.hashCode()) ^ (this.path == null ? 0 : this.path.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof AudioPlayInfo) {
            AudioPlayInfo info = (AudioPlayInfo) o;
            // The callback is ignored, so an info rebuilt from the same message id and path
            // matches the bound copy held in a playlist.
            return info.audioId.equals(this.audioId) && info.path.equals(this.path);
        }
        return false;
    }

    public interface PlayStateCallback {
        void onPlayStart();

        void onPlayStop();

        void onPlayCompletion();
    }

}
