/*
 * onError step of the playback poll. It forwards the throwable with the player and the start
 * position captured when polling was subscribed, so onPollError can restart polling from that same
 * position.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import rx.functions.Action1;

final class PollErrorAction implements Action1 {

    private final MediaPlayerListener owner;
    private final MPMediaPlayer mediaPlayer;
    private final long startPosition;

    private PollErrorAction(MediaPlayerListener owner, MPMediaPlayer mediaPlayer, long startPosition) {
        this.owner = owner;
        this.mediaPlayer = mediaPlayer;
        this.startPosition = startPosition;
    }

    public static Action1 create(MediaPlayerListener owner, MPMediaPlayer mediaPlayer, long startPosition) {
        return new PollErrorAction(owner, mediaPlayer, startPosition);
    }

    @Override
    public void call(Object o) {
        this.owner.onPollError(this.mediaPlayer, this.startPosition, (Throwable) o);
    }
}
