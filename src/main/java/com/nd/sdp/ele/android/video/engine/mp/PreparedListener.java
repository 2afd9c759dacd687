/*
 * Adapts MediaPlayer's prepared callback to the engine: it captures a seek position at creation
 * and passes it, together with the prepared player, to the engine's onPlayerPrepared.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    private final MPEngine engine;
    private final long seekPosition;


    private PreparedListener(MPEngine engine, long seekPosition) {
        this.engine = engine;
        this.seekPosition = seekPosition;
    }

    public static MediaPlayer.OnPreparedListener create(MPEngine engine, long seekPosition) {
        return new PreparedListener(engine, seekPosition);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        engine.onPlayerPrepared(seekPosition, mediaPlayer);
    }
}
