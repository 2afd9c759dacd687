/*
 * Title bar showing the document title and a back button. Pressing back leaves full-screen mode if
 * it is on, and otherwise finishes the plugin context. The title is filled at bind time when a
 * document is already available, and is refreshed whenever a document opens. Toolbar state changes
 * show or hide the bar, alongside the auto-hide group it inherits.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.listener.ToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.base.AbsAutoHidePlugin;

public class TitleBarPlugin extends AbsAutoHidePlugin implements View.OnClickListener, ToolBarListener {

    private ImageButton mBtnBack;

    private TextView mTvTitle;

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnBack = (ImageButton) findViewById(ReaderResources.IdRes2.btn_back);
        mTvTitle = (TextView) findViewById(ReaderResources.IdRes2.tv_title);
        mBtnBack.setOnClickListener(this);
        // Covers a view bound after a document is already available; otherwise the title waits for
        // onAfterDocOpen.
        if (getDocument() != null && mTvTitle != null)
            mTvTitle.setText(getDocument().getTitle());
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        if (mTvTitle != null)
            mTvTitle.setText(doc.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Back first exits full screen, so in full-screen mode a second press is needed to finish.
        if (!isFullScreen()) {
            getPluginContext().finish();
        } else {
            this.setFullScreen(false);
        }
    }

    @Override
    public void onToolBarActionStart() {
        // do nothing
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {
        // do nothing
    }
}
