/*
 * onNext step of the playback poll: casts each Boolean poll result and forwards it to
 * applyPlayingColor on the main thread.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import rx.functions.Action1;

final class PlayingColorAction implements Action1 {

    private final MediaPlayerListener owner;

    private PlayingColorAction(MediaPlayerListener owner) {
        this.owner = owner;
    }

    public static Action1 create(MediaPlayerListener owner) {
        return new PlayingColorAction(owner);
    }

    @Override
    public void call(Object o) {
        this.owner.applyPlayingColor((Boolean) o);
    }
}
