/*
 * Requests transient focus on the music stream once playback is prepared, and abandons it on
 * completion, pause or stop. Passing null as the listener to both calls means no focus-change
 * events reach this class, and the abandon pairs with that same request.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Player callback that holds the audio focus while a voice file plays, so music pauses meanwhile.
 */
public class AudioPlayer implements RecordPlayerCallback {

    private final AudioManager audioManager;

    public AudioPlayer(Context context) {
        // Uses the application context, so the held AudioManager keeps no reference to the
        // caller's context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public void onPause() {
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public void onStop() {
        audioManager.abandonAudioFocus(null);
    }
}
