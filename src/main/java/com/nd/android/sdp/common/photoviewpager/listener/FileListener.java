package com.nd.android.sdp.common.photoviewpager.listener;

import java.io.File;

/**
 * A page's file is on disk and about to be shown.
 */
public interface FileListener {
    void onFileReady(File file);

    default void onFileLoad(File file) {
        onFileReady(file);
    }
}
