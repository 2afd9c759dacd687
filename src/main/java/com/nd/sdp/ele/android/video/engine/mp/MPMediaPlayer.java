/*
 * Wraps the platform MediaPlayer so each lifecycle call also records a numeric state code in one
 * PlayerState, and position and duration reads store the value they return there as well. Other
 * code can then read the last known state and times from getPlayerState without calling the player
 * again. onPrepared is a plain package method, not a listener, so the prepared code and the total
 * time are recorded only when the engine calls it.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The system MediaPlayer, keeping its state (PlayerState codes) and the last known times.
 */
public class MPMediaPlayer extends MediaPlayer {

    /**
     * Final and handed out by reference, so anyone holding getPlayerState's result sees every
     * later update.
     */
    private final PlayerState playerState = new PlayerState();

    public MPMediaPlayer() {
        playerState.setState(0);
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        playerState.setState(1);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Here the code is set before super runs, the reverse of the other overrides.
        playerState.setState(2);
        super.prepareAsync();
    }

    /** Called by the engine once the player reports it is prepared. */
    void onPrepared() {
        playerState.setState(3);
        playerState.setTotalTime(super.getDuration());
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        playerState.setState(4);
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        playerState.setState(5);
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        playerState.setState(6);
    }

    @Override
    public void reset() {
        super.reset();
        playerState.setState(0);
        playerState.setStartPlayed(false);
    }

    @Override
    public void release() {
        super.release();
        playerState.setState(8);
    }

    @Override
    public int getCurrentPosition() {
        int position = super.getCurrentPosition();
        // MediaPlayer's own constructor asks for the position before this class is set up.
        if (playerState != null) {
            playerState.setCurrentTime(position);
        }
        return position;
    }

    @Override
    public int getDuration() {
        int duration = super.getDuration();
        if (playerState != null) {
            playerState.setTotalTime(duration);
        }
        return duration;
    }
}
