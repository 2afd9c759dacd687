package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

/** Told how a content-service download (or upload, in the old API) goes, and asked to refresh an expired session. */
public interface DownloadListener {
    default void onProgress(String url, long current, long total) {
    }

    default void onDownloadSuccess(String url, String localPath, String dentryId) {
    }

    default void onDownloadFail(String url, String message, int code) {
    }

    default void onSuccess(String url, String localPath, String dentryId) {
    }

    default void onFail(String url, String message, int code) {
    }

    default void onFailure(String url, String message, int code) {
    }

    /** The entity's session is missing or expired: set a fresh one on it. */
    default void onRefreshSession(DownloadEntity entity) throws ResourceException {
    }
}
