/*
 * Adapts a FragmentActivity to the VideoPlayerHost contract. Full screen maps to landscape and
 * leaving it maps to portrait, the fragment manager and context come from the activity, and
 * releasing the player also finishes the activity. Every access goes through hostRef.get() inside
 * a try block, so a missing host makes each method return null or false, or do nothing, instead of
 * throwing.
 */
package com.nd.sdp.ele.android.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlayerHost;

public class ActivityPlayerHost extends VideoPlayerHost<FragmentActivity> {

	/**
	 * 构造函数
	 * 
	 * @param host
	 *            宿主
	 */
	public ActivityPlayerHost(FragmentActivity host) {
		super(host);
	}

	@Override
	public void setFullScreen(boolean fullScreen) {
		try {
			if (fullScreen) {
				hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				hostRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public FragmentManager getFragmentManager() {
		FragmentManager fm = null;
		try {
			fm = hostRef.get().getSupportFragmentManager();
		} catch (Exception e) {
		}
		return fm;
	}

	@Override
	public Context getContext() {
		Context context = null;
		try {
			context = hostRef.get();
		} catch (Exception e) {
		}
		return context;
	}

	@Override
	public boolean isFullScreen() {
		boolean isFullScreen = false;
		try {
			// This reads the current configuration rather than the requested orientation, so the
			// result follows the actual rotation, not the last setFullScreen call.
			isFullScreen = hostRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (Exception e) {
		}
		return isFullScreen;
	}

	/**
	 * Releases the player first and then finishes the host activity.
	 */
	@Override
	public void releasePlayer(VideoPlayer videoPlayer) {
		super.releasePlayer(videoPlayer);
		try {
			hostRef.get().finish();
		} catch (Exception e) {
		}
	}
}
