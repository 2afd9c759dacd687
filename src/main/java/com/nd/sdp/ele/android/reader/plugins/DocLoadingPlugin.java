/*
 * Loading overlay with an animated indicator. It is shown when loading starts, shows the raw
 * progress number as text, is hidden when loading completes, and finishes the plugin context on
 * failure.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocLoadingPlugin extends ReaderPlugin {

    protected TextView mTvProgress;
    protected ImageView mLoading;

    public DocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * The hy_rd_loading background must be an AnimationDrawable, or the cast fails; the animation
     * starts as soon as the views are found.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        mTvProgress = (TextView) findViewById(ReaderResources.IdRes2.tv_progress);
        mLoading = (ImageView) findViewById(ReaderResources.IdRes2.iv_loading);
        mLoading.setBackgroundResource(ReaderResources.DrawableRes2.hy_rd_loading);
        AnimationDrawable drawable = (AnimationDrawable) mLoading.getBackground();
        drawable.start();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        super.onDocLoadingFailed(e);
        getPluginContext().finish();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        hide();
    }

    /**
     * The text view is null until onCreated runs, so earlier progress calls only reach the base
     * class.
     */
    @Override
    public void onDocLoading(int progress) {
        super.onDocLoading(progress);
        if (mTvProgress != null) {
            mTvProgress.setText(String.valueOf(progress));
        }
    }
}
