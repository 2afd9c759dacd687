/*
 * Playback events a player owner listens for; in the code shown, ExtendMediaPlayer invokes only
 * onStop.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

public interface RecordPlayerCallback{

    public void onCompletion(MediaPlayer mediaPlayer);
    
    public void onPause();
    
    public void onStop();
    
    public void onPrepared(MediaPlayer mediaPlayer);
    
}
