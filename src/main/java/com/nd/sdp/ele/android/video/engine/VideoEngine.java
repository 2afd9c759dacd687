/*
 * The contract every playing engine implements on top of EngineStatus. A StateListener receives
 * state changes, the view is bound to a container, playback starts from a URL and position, and
 * getVideoController gives further control.
 */
package com.nd.sdp.ele.android.video.engine;

import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.engine.listener.StateListener;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.playback.EngineStatus;
import com.nd.sdp.ele.android.video.engine.playback.PlaybackControl;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

/**
 * A playing engine that VideoEngineFactory makes by reflection (a public constructor taking a Context).
 */
public interface VideoEngine extends EngineStatus {

    void setOnEngineVideoListener(StateListener listener);

    void setScale(ScaleType scaleType);

    ScaleType getScale();

    /**
     * In MPEngine this builds the player and event handler that playVideo uses, so it has to run
     * first.
     */
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void setDestroy(boolean destroy);

    /**
     * position is where playback begins; MPEngine seeks there only when it is above 0.
     */
    void playVideo(String url, long position);

    void playVideo(String url, long position, int hwAcceleration);

    void replayVideo();

    /** Stops playing; playing again starts over. */
    void onStop();

    PlaybackControl getVideoController();

    VideoState getVideoState();

    void onBindView(VideoView videoView, ViewGroup container);
}
