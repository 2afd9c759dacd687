/*
 * Holds per-app state for the video/document mode: the loaded document and its ready flag, the
 * auto-turn-page flag, and the display mode, which starts as VIDEO. Sessions live in a static map
 * keyed by app id. getInstance falls back to the session of the last app id used by
 * Factory.create. Page count, current page, seeking and playback time are not stored here; they
 * are read from the DocPlugin registered under "@+id/video_doc" and its ReaderPlayer each time
 * they are asked for.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.plugins.video.DocPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频/文档模式的中间变量
 */
public class DocSession {

    private static String currentAppId;
    private static Map<String, DocSession> instances = new HashMap<>();

    private boolean ready = false;
    private Document document;
    private boolean autoTurnPage = true;
    private VideoDisplayMode displayMode = VideoDisplayMode.VIDEO;

    private String appId;

    public static class Factory {
        private String appId;

        public Factory(String appId) {
            this.appId = appId;
        }

        /**
         * Replaces any session already stored for this app id, so the state held by an earlier
         * session is dropped from the map.
         */
        public DocSession create() {
            currentAppId = appId;
            instances.put(appId, new DocSession(appId));
            return instances.get(appId);
        }
    }

    /**
     * After release, an id whose session was removed resolves to the currentAppId session, which
     * is null when the removed one was that session.
     */
    public static DocSession getInstance(String appId) {
        return instances.containsKey(appId) ? instances.get(appId) : instances.get(currentAppId);
    }

    public DocPlugin getDocPlugin() {
        final PluginApplication pa = PluginFrame.getInstance().getPluginApplication(appId);
        final DocPlugin docPlugin = (DocPlugin) pa.getPluginManager().getPlugin("@+id/video_doc");
        return docPlugin;
    }

    private DocSession(String appId) {
        this.appId = appId;
    }

    public boolean isReady() {
        return ready;
    }


    /**
     * The session is ready exactly when a non-null document has been set; passing null clears it.
     */
    public void setDocument(Document document) {
        this.document = document;
        this.ready = document != null;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Returns 0 when the doc plugin has no ReaderPlayer yet, so callers cannot tell this apart
     * from an empty document.
     */
    public int getPageCount() {
        DocPlugin plugin = getInstance(appId).getDocPlugin();
        ReaderPlayer readerPlayer = plugin.getReaderPlayer();
        int pageCount = 0;
        if (readerPlayer != null) {
            pageCount = readerPlayer.getPageCount();
        }
        return pageCount;
    }


    public void seekToPage(int pageNum) {
        DocPlugin plugin = getInstance(appId).getDocPlugin();
        ReaderPlayer readerPlayer = plugin.getReaderPlayer();
        if (readerPlayer != null) {
            readerPlayer.gotoPage(pageNum);
        }
    }

    public int getCurrentPage() {
        DocPlugin plugin = getInstance(appId).getDocPlugin();
        ReaderPlayer readerPlayer = plugin.getReaderPlayer();
        int currentPage = 0;
        if (readerPlayer != null) {
            currentPage = readerPlayer.getPageNumber();
        }
        return currentPage;
    }

    public VideoDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Removes only the map entry; currentAppId is left unchanged.
     */
    public void release() {
        instances.remove(appId);
    }


    public long getPlaybackTime() {
        return getDocPlugin().getTime();
    }


    public boolean isAutoTurnPage() {
        return autoTurnPage;
    }

    public void setAutoTurnPage(boolean autoTurnPage) {
        this.autoTurnPage = autoTurnPage;
    }

}
