/*
 * Builder writes into one AudioRecordConfig, and build() returns that same instance, so setter
 * calls made after build() still change the built config. The getters are the only read path.
 * Values are stored as given, with no check that the minimum stays below the maximum.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * Settings of a hold-to-talk recording: time limits, where the file goes and the UI that shows it.
 * Times are in milliseconds.
 */
public class AudioRecordConfig {

    /**
     * Defaults are a 60000 ms maximum and a 1000 ms minimum; pressDelay starts at 0.
     */
    private long maxDuration = 60000L;
    private long minDuration = 1000L;
    private long pressDelay;
    /**
     * No Builder method touches this field, so it always stays at 100 ms.
     */
    private long volumeSampleInterval = 100L;
    /**
     * Both stay null unless the builder sets them; setFileNameGenerator is the setter for the path
     * provider.
     */
    private RecordPathProvider recordPathProvider;
    private RecordUi recordUi;

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getPressDelay() {
        return pressDelay;
    }

    public long getVolumeSampleInterval() {
        return volumeSampleInterval;
    }

    public RecordPathProvider getRecordPathProvider() {
        return recordPathProvider;
    }

    public RecordUi getRecordUi() {
        return recordUi;
    }

    public static class Builder {

        private final AudioRecordConfig config = new AudioRecordConfig();

        public Builder setMaxRecordTime(long maxRecordTime) {
            config.maxDuration = maxRecordTime;
            return this;
        }

        public Builder setMinRecordTime(long minRecordTime) {
            config.minDuration = minRecordTime;
            return this;
        }

        public Builder setPressDelay(long pressDelay) {
            config.pressDelay = pressDelay;
            return this;
        }

        public Builder setFileNameGenerator(RecordPathProvider recordPathProvider) {
            config.recordPathProvider = recordPathProvider;
            return this;
        }

        public Builder setRecordUi(RecordUi recordUi) {
            config.recordUi = recordUi;
            return this;
        }

        public AudioRecordConfig build() {
            return config;
        }
    }
}
