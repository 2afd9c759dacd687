/*
 * Last doOnNext step of releaseAsync's chain, run on the io scheduler: casts the emitted item to a
 * ReleaseListener and releases the player's wake lock through callReleaseWakeLock.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class ReleaseControllerAction implements Action1 {

    private final VideoPlayer player;

    private ReleaseControllerAction(VideoPlayer player) {
        this.player = player;
    }

    public static Action1 create(VideoPlayer player) {
        return new ReleaseControllerAction(player);
    }

    @Override
    public void call(Object o) {
        VideoPlayer.callReleaseWakeLock(player, (ReleaseListener) o);
    }

}
