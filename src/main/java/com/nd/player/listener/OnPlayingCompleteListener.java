package com.nd.player.listener;

/**
 * Told when an interaction has played to its end.
 */
public interface OnPlayingCompleteListener {

    void onPlayingComplete();
}
