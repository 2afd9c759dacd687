/*
 * Drives one MediaPlayer wrapper. onCreate makes the player, event handler and playback control,
 * onBindView sizes the view and tracks its surface, and playVideo resets the player, sets the
 * source and prepares asynchronously. When preparing ends, onPlayerPrepared seeks to the start
 * position and plays. State changes travel from MediaPlayerListener through onStateChanged to the
 * StateListener set by setOnEngineVideoListener. onStopMpState holds STOPPED_ON_PURPOSE after
 * setDestroy(true) or onDestroy, and -1 again after the next playVideo.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.common.log.ErrorReporter;
import com.nd.sdp.ele.android.video.engine.VideoEngine;
import com.nd.sdp.ele.android.video.engine.listener.StateListener;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.playback.FitLayout;
import com.nd.sdp.ele.android.video.engine.playback.PlaybackControl;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

/**
 * The engine on android.media.MediaPlayer (engine type ORIGINAL). Player events reach the state
 * listener through MediaPlayerListener on the thread that created the engine.
 */
public class MPEngine implements VideoEngine {

    /** State of getOnStopMpState() once the engine is stopped on purpose: errors are then ignored. */
    static final int STOPPED_ON_PURPOSE = 10;

    private final Context context;
    private MPMediaPlayer mediaPlayer;
    private MediaPlayerListener mpEventHandler;
    private MPPlayback playback;
    private StateListener stateListener;
    private ScaleType scaleType = ScaleType.FitFill;
    private VideoState videoState = VideoState.Preparing;
    /**
     * Shared with the event handler through getOnStopMpState; the object stays the same and only
     * its state changes.
     */
    private final PlayerState onStopMpState = new PlayerState();
    private String url;
    private VideoView videoView;
    private FitLayout fitSizer;
    /**
     * Current surface, or null between surfaceDestroyed and the next surfaceCreated; kept so a
     * later playVideo can attach it.
     */
    private SurfaceHolder surfaceHolder;

    public MPEngine(Context context) {
        this.context = context;
    }

    public MPMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaPlayerListener getMpEventHandler() {
        return mpEventHandler;
    }

    public String getUrl() {
        return url;
    }

    public PlayerState getOnStopMpState() {
        return onStopMpState;
    }

    public FitLayout getFitSizer() {
        return fitSizer;
    }

    @Override
    public void setOnEngineVideoListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setScale(ScaleType scaleType) {
        this.scaleType = scaleType;
        // Before onBindView there is no fitSizer; the stored scale is applied when one is made.
        if (fitSizer != null) {
            fitSizer.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScale() {
        return scaleType;
    }

    @Override
    public void onCreate() {
        // playVideo relies on the three objects made here, so onCreate comes before it.
        mediaPlayer = new MPMediaPlayer();
        mpEventHandler = new MediaPlayerListener(this);
        playback = new MPPlayback(this);
    }

    @Override
    public void onBindView(VideoView view, ViewGroup container) {
        videoView = view;
        fitSizer = new FitLayout(view, container);
        fitSizer.setScaleType(scaleType);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // A surface that appears before onCreate is only stored, and the next playVideo
                // attaches it.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
            }
        });
    }

    @Override
    public void playVideo(String url, long position) {
        this.url = url;
        // Clears an earlier stop-on-purpose mark, so errors of this new playback are no longer
        // ignored.
        onStopMpState.setState(-1);
        try {
            // reset returns the player to idle, so the same instance can take a new source after
            // earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // The start position travels with the listener because prepareAsync returns before the
            // player is ready.
            mediaPlayer.setOnPreparedListener(PreparedListener.create(this, position));
            mpEventHandler.postEvent(1);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure, such as a bad URL in setDataSource, is reported and then posted
            // as an IO_ERROR PlayError.
            ErrorReporter.report(e);
            mpEventHandler.postEventWithData(MediaPlayerListener.MSG_MPL_ERROR,
                    PlayError.builder().type(PlayErrorType.IO_ERROR).desc(String.valueOf(e)).cause(e).build());
        }
    }

    @Override
    public void playVideo(String url, long position, int hwAcceleration) {
        // hwAcceleration is not used by this engine.
        playVideo(url, position);
    }

    /** The player is prepared: go to the start position and play. */
    void onPlayerPrepared(long seekPosition, MediaPlayer player) {
        // Ignores a prepared callback that arrives after onDestroy or comes from a player other
        // than the current one.
        if (mediaPlayer == null || player != mediaPlayer) {
            return;
        }
        mediaPlayer.onPrepared();
        // A position of 0 or less starts from the beginning without a seek; seekTo takes an int.
        if (seekPosition > 0) {
            mediaPlayer.seekTo((int) seekPosition);
        }
        // playback learns the start position even when no seek was made, as with 0.
        playback.setPosition(seekPosition);
        mpEventHandler.postEvent(MediaPlayerListener.MSG_MPL_PREPARED);
        playback.play();
    }

    @Override
    public void replayVideo() {
        // Replays the last URL from 0, whatever start position was first given.
        playVideo(url, 0);
    }

    @Override
    public void onStop() {
        if (playback != null) {
            playback.stop();
        }
    }

    @Override
    public PlaybackControl getVideoController() {
        return playback;
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.ORIGINAL;
    }

    /** 2 when the media has a video track, 1 when it has only sound (0 when unknown). */
    @Override
    public int getTrackState() {
        // Any exception gives 0, such as a null player before onCreate or after onDestroy, or a
        // player not yet prepared.
        try {
            for (MediaPlayer.TrackInfo info : mediaPlayer.getTrackInfo()) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    return 2;
                }
            }
            // Tracks without a video track, including an empty track list, count as sound only.
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public VideoState getVideoState() {
        return videoState;
    }

    /** From MediaPlayerListener, on the engine's thread. */
    public void onStateChanged(VideoState state, int subState, Object data) {
        // Stored before notifying, so a listener that calls getVideoState sees the new state.
        videoState = state;
        if (stateListener != null) {
            stateListener.onStateChanged(state, subState, data);
        }
    }

    public void setVideoViewColor(int color) {
        if (videoView != null) {
            videoView.setBackgroundColor(color);
        }
    }

    @Override
    public void onPause() {
        if (playback != null) {
            playback.pause();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setDestroy(boolean destroy) {
        // false leaves the mark unchanged; only the next playVideo clears it.
        if (destroy) {
            onStopMpState.setState(STOPPED_ON_PURPOSE);
        }
    }

    @Override
    public void onDestroy() {
        // Marked first, so errors raised while releasing are ignored by the event handler.
        onStopMpState.setState(STOPPED_ON_PURPOSE);
        if (mpEventHandler != null) {
            mpEventHandler.release();
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            // Cleared so that onPlayerPrepared and surfaceCreated skip the released player.
            mediaPlayer = null;
        }
    }
}
