/*
 * Gives each player plugin shortcuts to the VideoPlayer held in its PluginContext. Position,
 * duration, cache time, play, pause, seek and replay all delegate straight to that player. The
 * callback methods have empty or false-returning bodies, so a subclass overrides only the ones it
 * needs.
 */
package com.nd.sdp.ele.android.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.List;

/**
 * Base of the video player's plugins: access to the player and the playing callbacks that
 * GestureController sends to every plugin of the player (all do nothing here; the "before" ones
 * return false, i.e. do not veto).
 */
public abstract class VideoPlugin extends Plugin {

    private View mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * The context's object is cast unchecked, so a context holding anything else throws
     * ClassCastException here.
     */
    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().get();
    }

    @Override
    public void onBindView(View view) {
        // A view given at binding takes precedence over getContentView().
        mView = view;
    }

    /**
     * Falls back to the plugin's content view until onBindView has run, or when onBindView was
     * given null.
     */
    public View getView() {
        return mView != null ? mView : getContentView();
    }

    /**
     * Throws NullPointerException when neither a bound view nor a content view exists.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public Video getVideo() {
        return getVideoPlayer().getCurrentVideo();
    }

    public long getTime() {
        return getVideoPlayer().getPosition();
    }

    public long getLength() {
        return getVideoPlayer().getDuration();
    }

    public long getCacheTime() {
        return getVideoPlayer().getCacheTime();
    }

    public void play() {
        getVideoPlayer().startPlayback();
    }

    public void pause() {
        getVideoPlayer().pausePlayback();
    }

    /**
     * Returns whatever the player's seekTo returns, unchanged.
     */
    public long seekTo(long time) {
        return getVideoPlayer().seekTo(time);
    }

    public void replay(long time) {
        getVideoPlayer().replay(time);
    }

    public void onContentLoadingComplete(List<Video> videoList) {
    }

    public boolean onBeforeVideoPlay(Video video, long time) {
        return false;
    }

    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    public boolean onBeforeVideoPause() {
        return false;
    }

    public boolean onBeforeVideoSeek(long time) {
        return false;
    }

    public void onVideoSeek(long time) {
    }

    public void onBeforeFullScreen(boolean fullScreen) {
    }

    public void onVideoPrepare(VideoState videoState) {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoFinish(VideoState videoState) {
    }

    public void onVideoLoading(float percent) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoPositionChanged() {
    }

    public void onPlayError(VideoState videoState, PlayError error) {
    }

    public void onPlayErrorFinish(PlayError error) {
    }

    public void onGestureSeekStart(long startTime) {
    }

    public void onGestureSeek(long startTime, long seekTime) {
    }

    public void onGestureSeekEnd(long time) {
    }

    /**
     * Like the other before-callbacks, returning true here asks to veto the destroy.
     */
    public boolean onBeforeAppDestroy() {
        return false;
    }

    public void onAppDestroy() {
    }
}
