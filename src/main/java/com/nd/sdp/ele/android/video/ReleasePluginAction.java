/*
 * Third doOnNext step of releaseAsync's chain: casts the emitted item to a ReleaseListener and
 * destroys the player's plugin application through the static bridge callReleasePlugin.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;

import rx.functions.Action1;

final class ReleasePluginAction implements Action1 {

    private final VideoPlayer player;

    private ReleasePluginAction(VideoPlayer player) {
        this.player = player;
    }

    public static Action1 create(VideoPlayer player) {
        return new ReleasePluginAction(player);
    }

    @Override
    public void call(Object o) {
        VideoPlayer.callReleasePlugin(player, (ReleaseListener) o);
    }

}
