/*
 * Holds the proximity strategy and playback callback for a playVoice call, filling either with a
 * default on first read so the getters never return null; the Builder sets only the callback.
 */
package com.nd.android.common.widget.player;

import android.support.annotation.NonNull;

import com.nd.android.common.widget.player.proximity.ProximitySpeakerSwitch;
import com.nd.android.common.widget.player.proximity.ProximitySwitch;

import java.io.Serializable;

public class AudioRecordPlayerConfig implements Serializable {

    private ProximitySwitch mStrategy;
    private PlayerCallback mAudioRecordPlayerCallback;

    @NonNull
    public ProximitySwitch getModeStrategy() {
        // The default is cached, so later calls return the same ProximitySpeakerSwitch object.
        if (mStrategy == null) {
            mStrategy = new ProximitySpeakerSwitch();
        }
        return mStrategy;
    }

    @NonNull
    public PlayerCallback getAudioRecordPlayerCallback() {
        if (mAudioRecordPlayerCallback == null) {
            // A callback whose five methods do nothing, so the player can call it without null
            // checks.
            mAudioRecordPlayerCallback = new PlayerCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onRestart() {

                }
            };
        }
        return mAudioRecordPlayerCallback;
    }

    public static class Builder {

        /**
         * build returns this same object every time, so a later setCallback also changes configs
         * built earlier by this Builder.
         */
        private AudioRecordPlayerConfig config = new AudioRecordPlayerConfig();

        public Builder setCallback(PlayerCallback pAudioRecordPlayerCallback) {
            config.mAudioRecordPlayerCallback = pAudioRecordPlayerCallback;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return config;
        }
    }

}
