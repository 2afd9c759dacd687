/*
 * Loading and error prompt for the document reader: a spinner and text show while loading, a
 * failure message replaces them, and tapping the text reloads the content. Progress is kept in
 * mLoadingState, which moves from start to complete or failed. UI updates are posted to the text
 * view's queue, and a failure seen before the view exists is only recorded, then shown by
 * onCreated. Once the document loads, it goes to the app's session and mode changes no longer
 * reach the superclass.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.DocLoadingPlugin;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;

/**
 * PPT加载和错误提示
 */
public class VideoDocLoadingPlugin extends DocLoadingPlugin implements View.OnClickListener {
    private static int STATE_LOADING_FAILED = 0;
    private static int STATE_LOADING_COMPLETE = 1;
    private static int STATE_LOADING_START = 2;
    /**
     * Starts in the loading state, so onCreated changes nothing unless a failure came first.
     */
    private int mLoadingState = STATE_LOADING_START;

    public VideoDocLoadingPlugin(PluginContext context, PluginEntry pluginEntry){
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Tapping the text reloads in any state, which is how a failed load is retried.
        mTvProgress.setOnClickListener(this);
        if(mLoadingState == STATE_LOADING_FAILED){
            mTvProgress.setText(getContext().getString(DocResources.StringRes.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    @Override
    public void onDocLoadingFailed(Exception ex) {
        // The superclass is not called here; onError alone sets the failure text and hides the
        // spinner.
        onError();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mLoadingState = STATE_LOADING_COMPLETE;
        DocSession.getInstance(getAppId()).setDocument(document);
    }

    @Override
    public void onClick(View v) {
        getReaderPlayer().reloadContent();
    }

    private void onStart() {
        if(mTvProgress != null) {
            // Posting queues the update on the view's thread, so loading callbacks may come from
            // any thread. The state changes only when the runnable runs.
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    mTvProgress.setText(getContext().getString(DocResources.StringRes.hy_rd_doc_loading));
                    mLoading.setVisibility(View.VISIBLE);
                    mLoadingState = STATE_LOADING_START;
                }
            });
        }
    }

    private void onError() {
        if(mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    mTvProgress.setText(getContext().getString(DocResources.StringRes.hy_rd_doc_loading_failed));
                    mLoading.setVisibility(View.GONE);
                    mLoadingState = STATE_LOADING_FAILED;
                }
            });
        } else {
            // With no view yet, only the state is recorded; onCreated shows the message later.
            mLoadingState = STATE_LOADING_FAILED;
        }
    }

    @Override
    public void onModeChanged(Mode modeId) {
        // After a successful load, the superclass's mode handling is skipped.
        if(mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(modeId);
        }
    }
}
