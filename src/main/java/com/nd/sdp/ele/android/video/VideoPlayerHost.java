/*
 * Abstract wrapper around a player host that holds the host only through a weak reference, so the
 * wrapper does not keep it alive. Subclasses supply full-screen control, a Context and a
 * FragmentManager, and releasePlayer pauses playback before releasing the player.
 */
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class VideoPlayerHost<T> {
    protected WeakReference<T> hostRef;

    public VideoPlayerHost(T host) {
        hostRef = new WeakReference<T>(host);
    }

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract boolean isFullScreen();

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

	public void releasePlayer(VideoPlayer player) {
		player.pausePlayback();
		player.release();
	}
}
