/*
 * Forwards each engine state change to the GestureController found by this adapter's tag at the
 * moment of the event. Preparing with code 0 becomes a prepare callback, Playing 16 becomes a play
 * start and Playing 17 a loading update, and Pause becomes a pause. Finish with code 50 becomes an
 * error and any other Finish code a normal finish; every other state and code is dropped.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.engine.listener.StateListener;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * Turns an engine's state changes (state and sub-state code) into the player's callbacks, through
 * the GestureController of the player's tag.
 */
public class EngineVideoListenerAdapter implements StateListener {

    private final String tag;

    public EngineVideoListenerAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onStateChanged(VideoState state, int code, Object data) {
        GestureController controller = GestureController.get(tag);
        if (controller == null) {
            return;
        }
        switch (state) {
            case Preparing:
                if (code == 0) {
                    controller.onVideoPrepare(state);
                }
                break;
            case Playing:
                if (code == 16) {
                    controller.onVideoPlayStart();
                } else if (code == 17) {
                    // A payload that is not a Float reports 0 percent instead of failing the cast.
                    controller.onVideoLoading(data instanceof Float ? (Float) data : 0f);
                }
                break;
            case Pause:
                controller.onVideoPause();
                break;
            case Finish:
                if (code == 50) {
                    // Without a PlayError payload, an empty PlayError is sent, so plugins do not
                    // receive null.
                    controller.onPlayError(state, data instanceof PlayError ? (PlayError) data : new PlayError());
                } else {
                    controller.onVideoFinish(state);
                }
                break;
            default:
                break;
        }
    }
}
