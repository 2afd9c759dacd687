/*
 * Common playback contract: transport commands, position and length queries, and playback rate
 * control.
 */
package com.nd.sdp.ele.android.video.engine.playback;

public interface PlaybackControl {

    void play();

    void pause();

    void stop();

    // 返回设置后的值
    long seekTo(long offset);

    long getTime();

    long getCacheTime();

    long getLength();

    void setRate(float rate);

    float getRate();
}
