/*
 * Map step of the playback poll: each interval tick is passed to checkPlaying with a fixed player
 * and the shared lastPosition array, and the result is boxed as a Boolean.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import rx.functions.Func1;

final class PlaybackPollFunc implements Func1 {

    private final MediaPlayerListener owner;
    private final MPMediaPlayer mediaPlayer;
    private final long[] lastPosition;

    private PlaybackPollFunc(MediaPlayerListener owner, MPMediaPlayer mediaPlayer, long[] lastPosition) {
        this.owner = owner;
        this.mediaPlayer = mediaPlayer;
        this.lastPosition = lastPosition;
    }

    public static Func1 create(MediaPlayerListener owner, MPMediaPlayer mediaPlayer, long[] lastPosition) {
        return new PlaybackPollFunc(owner, mediaPlayer, lastPosition);
    }

    @Override
    public Object call(Object o) {
        // The tick value is cast to Long because interval emits Longs.
        return Boolean.valueOf(this.owner.checkPlaying(this.mediaPlayer, this.lastPosition, (Long) o));
    }
}
