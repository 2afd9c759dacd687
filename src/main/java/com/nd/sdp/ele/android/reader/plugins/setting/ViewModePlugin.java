/*
 * Switches the reader's view mode from two buttons. Binding finds the horizontal and vertical
 * buttons and makes this plugin the click listener of both, and each click maps the pressed button
 * to a ViewMode.
 */
package com.nd.sdp.ele.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener {
    private ImageButton mBtnHScroll;
    private ImageButton mBtnVScroll;


    public ViewModePlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
    }

    @Override
    public void onBindView(View containerView) {
        super.onBindView(containerView);
        mBtnHScroll = (ImageButton) findViewById(ReaderResources.IdRes2.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(ReaderResources.IdRes2.btn_vertical);
        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }


    /**
     * Compares by identity with the stored horizontal button, which selects SINGLE_PAGE. Any other
     * view, including the vertical button, falls through to MULTI_PAGE.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnHScroll) {
            setViewMode(ViewMode.SINGLE_PAGE);
        } else {
            setViewMode(ViewMode.MULTI_PAGE);
        }
    }
}
