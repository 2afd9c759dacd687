package com.nd.player.download;

/**
 * A running download: where from, where to, how far (0..1).
 */
public interface DownloadWorker {

    int getDownloadId();

    String getUrl();

    String getSaveDir();

    String getFileName();

    float getProgress();
}
