/*
 * Success consumer of releaseAsync's chain, run on the main thread: casts the emitted item back to
 * a ReleaseListener and passes it to the player's private markReleased through callMarkReleased.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class MarkReleasedAction implements Action1 {

    private final VideoPlayer player;

    private MarkReleasedAction(VideoPlayer player) {
        this.player = player;
    }

    public static Action1 create(VideoPlayer player) {
        return new MarkReleasedAction(player);
    }

    @Override
    public void call(Object o) {
        VideoPlayer.callMarkReleased(player, (ReleaseListener) o);
    }

}
