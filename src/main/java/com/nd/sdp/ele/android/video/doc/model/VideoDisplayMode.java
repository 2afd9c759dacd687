package com.nd.sdp.ele.android.video.doc.model;

/**
 * What a video with a document shows: the video, the document, or both side by side.
 */
public enum VideoDisplayMode {
    VIDEO, DOC, VIDEO_AND_DOC
}
