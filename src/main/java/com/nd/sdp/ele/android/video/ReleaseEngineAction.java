/*
 * First doOnNext step of releaseAsync's chain: casts the emitted item to a ReleaseListener and has
 * the player destroy its engine and drop the reference.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class ReleaseEngineAction implements Action1 {

    private final VideoPlayer player;

    private ReleaseEngineAction(VideoPlayer player) {
        this.player = player;
    }

    public static Action1 create(VideoPlayer player) {
        return new ReleaseEngineAction(player);
    }

    @Override
    public void call(Object o) {
        player.releaseEngine((ReleaseListener) o);
    }

}
