/*
 * Playback events AudioRecordPlayer reports: start, stop, pause, completion and restart.
 */
package com.nd.android.common.widget.player;

public interface PlayerCallback {

    void onStart();

    void onStop();

    void onPause();

    void onCompletion();

    void onRestart();

}
