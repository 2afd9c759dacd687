package com.nd.sdp.ele.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * Told of a playing error, with the report to upload.
 */
public interface VideoErrorListener {

    void onVideoError(UploadErrorMessage uploadErrorMessage);
}
