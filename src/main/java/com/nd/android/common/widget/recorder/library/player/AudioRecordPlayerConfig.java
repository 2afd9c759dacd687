/*
 * Built through Builder, which fills one config and returns that same object from build(). When no
 * callback was set, build() supplies an AudioPlayer on the builder's context, so getPlayer() is
 * non-null right after build(). AudioRecordPlayer2.play() depends on this, because it calls the
 * callback without checking it.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

/**
 * What AudioRecordPlayer2 plays (a voice file's path) and the player callback that follows it.
 */
public class AudioRecordPlayerConfig {

    private Context context;
    private String path;
    private RecordPlayerCallback player;

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public RecordPlayerCallback getPlayer() {
        return player;
    }

    public static class Builder {

        private final AudioRecordPlayerConfig config = new AudioRecordPlayerConfig();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setPlayer(RecordPlayerCallback player) {
            config.player = player;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            if (config.player == null) {
                config.player = new AudioPlayer(config.context);
            }
            return config;
        }
    }
}
