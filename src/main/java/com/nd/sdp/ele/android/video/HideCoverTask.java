/*
 * Runnable that makes the given player's cover view invisible when run; playVideo posts it on the
 * cover view with a 500 ms delay.
 */
package com.nd.sdp.ele.android.video;

final class HideCoverTask implements Runnable {

    private final VideoPlayer player;

    private HideCoverTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new HideCoverTask(player);
    }

    @Override
    public void run() {
        player.hideCover();
    }

}
