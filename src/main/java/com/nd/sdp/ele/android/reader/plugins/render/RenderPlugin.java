/*
 * Abstract base for reader plugins that render a document: a subclass opens a Document into a
 * PageControl, binds its own views, and supplies the page count and page navigation. View binding
 * runs in a final method in a fixed order: the base binding, then the subclass hook, then a notice
 * to the app's PluginDispatcher that the document is open. Scale setters do nothing, the page
 * number is 0 and scroll callbacks only log, unless a subclass overrides them.
 */
package com.nd.sdp.ele.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.PageControl;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.listener.ScrollListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public abstract class RenderPlugin extends ReaderPlugin implements PageControl, ScrollListener {
    /**
     * Starts false and is changed only through setIsActive; this class stores and reports the flag
     * but never reads it itself.
     */
    protected boolean mIsActive = false;

    public RenderPlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
    }

    public abstract PageControl open(Document doc) throws RenderFoundException;

    /**
     * Final so that subclasses cannot change the order: the base binding runs first, then
     * onRenderBindView, and only after both does the dispatcher announce the opened document.
     */
    @Override
    public final void onBindView(View containerView) {
        super.onBindView(containerView);
        onRenderBindView(containerView);
        PluginDispatcher.getInstance(getAppId()).notifyAfterDocOpen(getDocument());
    }

    public abstract void onRenderBindView(View containerView);

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setScale(ScaleMode mode) {

    }

    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    /**
     * Returns 0 unless a subclass overrides it, whatever page gotoPage last moved to.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public abstract int getPageCount();

    @Override
    public abstract void gotoPage(int pageNumber);

    public void onScrollBegin() {
        Log.v(TAG, "onScrollBegin");
    }

    @Override
    public void onScroll() {
        Log.v(TAG, "onScroll");
    }

    @Override
    public void onScrollEnd() {
        Log.v(TAG, "onScrollEnd");
    }
}
