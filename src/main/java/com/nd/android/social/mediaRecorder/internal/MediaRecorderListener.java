package com.nd.android.social.mediaRecorder.internal;

/**
 * Events of the camera preview and of a recording.
 */
public interface MediaRecorderListener {

    void onPreviewReady();

    void onRecordStart(String recordingVideoFilePath);

    /** duration in seconds */
    void onRecordProgress(String recordingVideoFilePath, int duration);

    /** needDeleteVideo: the recording was shorter than the minimum and its file was dropped */
    void onRecordFinish(String videoFilePath, boolean needDeleteVideo);

    void onRecordError(String videoFilePath, String msg, String errorData);
}
