/*
 * Static entry points that build a touch listener which records while a view is held, and that
 * start or stop playback through AudioRecordPlayer2.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer2;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;

public class AudioRecordHelper {

    /**
     * Attach the returned listener with setOnTouchListener; each call creates an independent
     * recorder state.
     */
    public static RecordTouchListener createRecorder(AudioRecordConfig pAudioRecordConfig)
    {
        return new RecordTouchListener(pAudioRecordConfig);
    }

    public static void startPlayback(Context pContext, AudioRecordPlayerConfig pAudioRecordPlayerConfig)
    {
        AudioRecordPlayer2.play(pContext, pAudioRecordPlayerConfig);
    }

    public static void stopPlayback()
    {
        AudioRecordPlayer2.stop();
    }

}
