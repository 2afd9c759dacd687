/*
 * Drives an MPEngine's media player for the video engine's playback operations. play runs on an
 * RxJava IO thread and starts the player only if it exists and its state reports playable; pause,
 * stop and seek act on the calling thread and report IllegalStateException instead of throwing it.
 * Position and duration are cached in fields, so queries return the last known values when the
 * player is missing or a streamed URL has no network.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.log.ErrorReporter;
import com.nd.sdp.ele.android.video.common.net.NetworkStateListener;
import com.nd.sdp.ele.android.video.common.net.NetworkType;
import com.nd.sdp.ele.android.video.common.util.FileUtils;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MPPlayback extends com.nd.sdp.ele.android.video.engine.AbstractVideoEngine {

    private MPEngine engine;

    /**
     * Read from the player only while it is still 0 or less, so the first positive value is kept
     * from then on.
     */
    private long duration;

    /**
     * Last position read from the player or given to setPosition; it is returned unchanged
     * whenever a fresh read is skipped.
     */
    private long position;

    public MPPlayback(MPEngine mpEngine) {
        engine = mpEngine;
    }

    @Override
    public void play() {
        // Both subscription and observation use the IO scheduler, so the readiness check and start
        // run off the caller's thread, and an exception from either reaches the error action.
        Observable.just(engine)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<MPEngine, Boolean>() {
                    @Override
                    public Boolean call(MPEngine mpEngine) {
                        return isReady(mpEngine);
                    }

                    private Boolean isReady(MPEngine mpEngine) {
                        // Needs a non-null player whose state reports playable; otherwise the item
                        // is filtered out and nothing starts.
                        return isPlayerReady() && mpEngine.getMediaPlayer().getPlayerState().isPlayable();
                    }

                })
                .subscribe(new Action1<MPEngine>() {
                    @Override
                    public void call(MPEngine mpEngine) {
                        start(mpEngine);
                    }

                    private void start(MPEngine mpEngine) {
                        if (mpEngine != null) {
                            mpEngine.getMpEventHandler().postEvent(2);
                            mpEngine.getMediaPlayer().start();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        ErrorReporter.report(throwable);
                    }

                });
    }


    @Override
    public void pause() {
        try {
            // The event is posted before the player call, so it has already been sent even if
            // pause() then throws.
            if (isPlayerReady() && engine.getMediaPlayer().getPlayerState().canPause()) {
                engine.getMpEventHandler().postEvent(4);
                engine.getMediaPlayer().pause();
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public void stop() {
        try {
            if (isPlayerReady()) {
                engine.getMediaPlayer().stop();
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public long seekTo(long position) {
        try {
            if (isPlayerReady()) {
                engine.getMediaPlayer().seekTo((int) position);
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.report(ex);
        }
        // Echoes the requested position whether or not the player was present or the seek
        // succeeded.
        return position;
    }

    @Override
    public long getTime() {
        try {
            if (isPlayerReady()) {
                // For a streamed URL with no network the player is not queried and the cached
                // position is returned; local files and empty URLs are always read.
                if (!isStreamUrl() || isNetworkAvailable()) {
                    position = engine.getMediaPlayer().getCurrentPosition();
                }
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.report(ex);
        }
        return position;
    }

    @Override
    public long getCacheTime() {
        return position;
    }

    @Override
    public long getLength() {
        VideoState videoState = engine.getVideoState();
        // Asks the player only while the duration is unknown and the state is Playing or Pause; in
        // any other state it returns 0 or the value cached earlier.
        if (duration <= 0 && (videoState == VideoState.Playing || videoState == VideoState.Pause)) {
            if (isPlayerReady()) {
                if (!isStreamUrl() || isNetworkAvailable()) {
                    try {
                        duration = engine.getMediaPlayer().getDuration();
                        ErrorReporter.log(this, "=== 视频获取长度..." + duration);
                    } catch (IllegalStateException ex) {
                        ErrorReporter.report(ex);
                    }
                }
            }
        }
        return duration;
    }

    @Override
    public void setRate(float rate) {

    }

    @Override
    public float getRate() {

        return 1;
    }

    private boolean isPlayerReady() {
        return engine != null && engine.getMediaPlayer() != null;
    }

    private boolean isNetworkAvailable() {
        return NetworkStateListener.INSTANCE.getNetworkType() != NetworkType.NO_CONNECT;
    }

    private boolean isStreamUrl() {
        // A URL counts as streamed when it is non-empty and not a local file path.
        return engine != null && !TextUtils.isEmpty(engine.getUrl())
                && !FileUtils.isLocalFile(engine.getUrl());
    }

    /**
     * Seeds the cached position that getTime and getCacheTime return until a player read replaces
     * it.
     */
    public void setPosition(long position) {
        this.position = position;
    }
}
