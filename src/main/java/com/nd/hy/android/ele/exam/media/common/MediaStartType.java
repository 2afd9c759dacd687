package com.nd.hy.android.ele.exam.media.common;

/**
 * How an exam medium is started: as sound, as a video in the question, or as the full-screen video.
 */
public enum MediaStartType {
    AUDIO, VIDEO, FULL_VIDEO
}
