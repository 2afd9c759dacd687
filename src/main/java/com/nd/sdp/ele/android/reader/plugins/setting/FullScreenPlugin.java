/*
 * Toggles full-screen mode from a rotate button. Binding looks up the button and registers this
 * plugin as its click listener, and each click flips the current full-screen state.
 */
package com.nd.sdp.ele.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public class FullScreenPlugin extends ReaderPlugin implements View.OnClickListener {
    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
    }

    @Override
    public void onBindView(View containerView) {
        super.onBindView(containerView);
        mBtnRotate = (ImageButton) findViewById(ReaderResources.IdRes2.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The current state is read on every click, so a click from either state switches to the
        // other one.
        setFullScreen(!isFullScreen());
    }
}
