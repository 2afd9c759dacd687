/*
 * Control bar with a seek bar spanning the document's pages and a "current / total" page label.
 * The seek bar max is set to the page count once the document opens, and later page changes push
 * their number into the progress. Dragging updates the label live and, on release, navigates
 * through gotoPageNumber. The drag is bracketed by toolbar start and end events on the dispatcher.
 * Visibility follows toolbar state and the auto-hide group this class inherits.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.listener.ToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.base.AbsAutoHidePlugin;

public class CtrlBarPlugin extends AbsAutoHidePlugin implements SeekBar.OnSeekBarChangeListener, ToolBarListener {

    private SeekBar mSeekBarReader;

    private TextView mTvPageNumber;

    /** 从用户SeekBar触发的onProgressChanged事件 */
    private boolean mIsFromUser = false;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mSeekBarReader = (SeekBar) findViewById(ReaderResources.IdRes2.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(ReaderResources.IdRes2.tv_page_number);
        // Until a document opens, the bar has an empty range, and the label stays unfilled until
        // onAfterDocOpen.
        mSeekBarReader.setMax(0);
        mSeekBarReader.setProgress(0);
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        // Null means onBindView has not run yet, so there are no widgets to update.
        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setPageNumber(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsFromUser = true;
        PluginDispatcher.getInstance(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The bar's range starts at 0, but the smallest page requested is 1; for example,
        // releasing at 0 on a 10-page document asks for page 1.
        if (progress == 0) progress = 1;
        if (getCurrentPageNumber() != progress) {
            // mIsFromUser is cleared only after this call, so the onBeforePageChanged it triggers
            // leaves the label showing the dragged value.
            gotoPageNumber(progress);
            mIsFromUser = false;
        } else {
            // When no navigation is needed, this snaps the bar to the clamped value, for example
            // from 0 back to 1 when page 1 is already current.
            mSeekBarReader.setProgress(progress);
            mIsFromUser = false;
        }
        PluginDispatcher.getInstance(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (mSeekBarReader != null)
            mSeekBarReader.setProgress(pageNumber);
    }

    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        if (!mIsFromUser) {
            setPageNumber(newPageNumber); // 拖拽Seekbar不改变结果
        }
        return super.onBeforePageChanged(oldPageNumber, newPageNumber);
    }

    private void setPageNumber(int progress) {
        mTvPageNumber.setText(String.valueOf(progress) + " / " + mSeekBarReader.getMax());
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
