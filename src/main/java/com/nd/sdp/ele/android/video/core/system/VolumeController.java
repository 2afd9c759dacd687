/*
 * Reads and sets the STREAM_MUSIC volume through the AudioManager fetched once at construction.
 */
package com.nd.sdp.ele.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * The music stream's volume.
 */
public class VolumeController {

    private final AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // Clamped to 0..max; flags 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(getMaxVolume(), volume)), 0);
    }
}
