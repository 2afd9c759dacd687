/*
 * Error consumer of releaseAsync's subscription: it keeps the listener given at creation, because
 * an error delivers only the Throwable, and passes both to onReleaseError, which still marks the
 * player released and notifies that listener.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class ReleaseErrorAction implements Action1 {

    private final VideoPlayer player;
    private final ReleaseListener listener;

    private ReleaseErrorAction(VideoPlayer player, ReleaseListener listener) {
        this.player = player;
        this.listener = listener;
    }

    public static Action1 create(VideoPlayer player, ReleaseListener listener) {
        return new ReleaseErrorAction(player, listener);
    }

    @Override
    public void call(Object o) {
        player.onReleaseError(listener, (Throwable) o);
    }

}
