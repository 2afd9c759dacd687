/*
 * Base class for reader plugins: it keeps the view that the plugin framework binds, forwards
 * queries and commands to the ReaderPlayer held by the plugin context, and gives empty defaults
 * for the document-loading, page-loading, page-change and document-open callbacks, so subclasses
 * override only what they need. Page navigation goes through gotoPageNumber, which first asks the
 * PluginDispatcher for this app id before the player moves. Full-screen state is read from and
 * written to the plugin context, not the player.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.PageChangeListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

import java.lang.ref.SoftReference;

/**
 * 基础插件
 * 
 */
public abstract class ReaderPlugin extends Plugin implements DocLoadingListener, PageChangeListener {

    protected static final String TAG = ReaderPlugin.class.getSimpleName();

    /**
     * Held softly so the plugin does not keep the bound view alive by itself; getView returns null
     * before onBindView runs or once the view has been reclaimed.
     */
    private SoftReference<View> mView;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Casts whatever the plugin context holds, so every delegate below assumes that object is a
     * ReaderPlayer.
     */
    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<>(view);
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    @Override
    public int getAppWidth() {
        return getReaderPlayer().getAppWidth();
    }

    @Override
    public int getAppHeight() {
        return getReaderPlayer().getAppHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        return getReaderPlayer().getLocationOnScreen();
    }

    /**
     * Needs a bound view that is still reachable, since it calls through getView without a null
     * check.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public ViewMode getViewMode() {
        return getReaderPlayer().getViewMode();
    }

    public int getPageCount() {
        return getReaderPlayer().getPageCount();
    }

    public int getCurrentPageNumber() {
        return getReaderPlayer().getPageNumber();
    }

    public void setViewMode(ViewMode viewMode) {
        getReaderPlayer().setViewMode(viewMode);
    }

    public Document getDocument() {
        return getReaderPlayer().getDocument();
    }

    public void setFullScreen(boolean enabled) {
        getPluginContext().setFullScreen(enabled);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setScale(float scale) {
        getReaderPlayer().setScale(scale);
    }

    public void setScale(ScaleMode scaleMode) {
        getReaderPlayer().setScale(scaleMode);
    }

    /**
     * The dispatcher's answer decides the move: true leaves the player on its current page, and
     * false lets gotoPage run. For example, going from page 3 to page 7 first asks the dispatcher
     * with (3, 7).
     */
    public void gotoPageNumber(int pageNumber) {
        if (!PluginDispatcher.getInstance(this.getAppId()).onBeforePageChanged(getCurrentPageNumber(), pageNumber)) {
            getReaderPlayer().gotoPage(pageNumber);
        }
    }

    public Bundle getArguments() {
        return getReaderPlayer().getExtras();
    }

    public void setArguments(Bundle bundle) {
        getReaderPlayer().setExtras(bundle);
    }

    public void onDocLoadingStart() {
        // do nothing
    }

    public void onDocLoading(int progress) {
        // do nothing
    }

    public void onDocLoadingFailed(Exception e) {
        // do nothing
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        // do nothing
    }

    /**
     * Returns false by default, the value that gotoPageNumber treats as letting a page change go
     * ahead.
     */
    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        // do nothing
        return false;
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        // do nothing
    }

    public void onPageLoadingStart(int pageNumber) {
        // do nothing

    }

    public void onPageLoading(int pageNumber) {
        // do nothing

    }

    public void onPageLoadingComplete(int pageNumber, Bitmap bitmap) {
        // do nothing

    }

    public void onPageLoadingFailed(int pageNumber) {
        // do nothing

    }

    public boolean onBeforeDocOpen(Document doc, int pageNumber) {
        // do nothing
        return false;
    }

    public void onAfterDocOpen(Document doc) {
        // do nothing

    }

    public void onDocOpenFailed(String errorMessage) {
        // do nothing

    }
}
