/*
 * Second doOnNext step of releaseAsync's chain, run after the engine step: casts the emitted item
 * to a ReleaseListener and has the player release and drop its content provider.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class ReleaseContentProviderAction implements Action1 {

    private final VideoPlayer player;

    private ReleaseContentProviderAction(VideoPlayer player) {
        this.player = player;
    }

    public static Action1 create(VideoPlayer player) {
        return new ReleaseContentProviderAction(player);
    }

    @Override
    public void call(Object o) {
        player.releaseContentProvider((ReleaseListener) o);
    }

}
