/*
 * Hosts a document reader inside the video player. onCreated builds the reader configuration and
 * then the reader player, whose delegate borrows the video player's fragment manager and this
 * plugin's context. It then registers for start and stop callbacks and reloads the reader. A
 * content provider given to open is applied at once if the reader is ready, or else at the next
 * onApplicationStart; mReaderIsReady records which case holds.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.AppDelegate2;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.video.doc.DocDispatcher;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.plugins.base.VideoDocPlugin;

/**
 * 文档阅读器
 */
public class DocPlugin extends VideoDocPlugin implements PluginApplication.ApplicationListener<ReaderPlayer> {
    private ReaderConfiguration mConfiguration;
    private ReaderPlayer mReaderPlayer;
    private ContentProvider mContentProvider;
    /**
     * Set by onApplicationStart and cleared by onApplicationStop; open applies content directly
     * only while it is true.
     */
    private boolean mReaderIsReady = false;

    public DocPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The configuration must exist first, because the reader player is built with it.
        initConfiguration();
        startReaderPlayer();
    }

    private void initConfiguration() {
        mConfiguration = new ReaderConfiguration.ReaderConfigurationBuilder()
                .setPluginPath("plt_vd_doc_configuration.xml")
                .build();
    }

    private void startReaderPlayer() {
        mReaderPlayer = new ReaderPlayer.ReaderPlayerBuilder()
                .setContainerId(DocResources.IdRes.fr_video_doc)
                .setAppDelegate(new AppDelegate2<DocPlugin>(this) {
                    // Left empty, so full-screen requests from the reader change nothing here.
                    @Override
                    public void setFullScreen(boolean isFullScreen) {

                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return getVideoPlayer().getFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return DocPlugin.this.getContext();
                    }

                    @Override
                    public boolean isFitWidth() {
                        // The reader fits page width only while the video plugin is full screen.
                        return DocPlugin.this.isFullScreen();
                    }

                    // Also empty, so the reader cannot stop the hosting player through this
                    // delegate.
                    @Override
                    public void stopPlayer(ReaderPlayer playerView) {

                    }
                })
                .setConfiguration(mConfiguration)
                .build();
        // Registering before reload() means any start callback the reload produces already reaches
        // onApplicationStart.
        mReaderPlayer.setApplicationListener(this);
        mReaderPlayer.reload();
        DocDispatcher.createSecondaryInstance(getAppId());
    }

    public void open(ContentProvider contentProvider) {
        mContentProvider = contentProvider;
        // Before the reader starts, the provider is only stored, and a later open replaces it.
        if(mReaderIsReady) {
            mReaderPlayer.setContentProvider(contentProvider);
        }
    }

    @Override
    public void onApplicationStart(ReaderPlayer playerView) {
        mReaderIsReady = true;
        // Applies a provider that open stored before the reader was ready.
        if(mContentProvider != null) {
            mReaderPlayer.setContentProvider(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer playerView) {
        mReaderIsReady = false;
    }

    public ReaderPlayer getReaderPlayer(){
        return mReaderPlayer;
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void show(boolean isVisible) {
        super.show(isVisible);
    }
}
