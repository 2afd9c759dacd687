/*
 * Page label for the minimized document reader. Page changes are passed to the app's document
 * dispatcher, which also decides whether a change may go ahead. The label shows the current page
 * against the session's page count, and its visibility follows the toolbar's shown or hidden
 * state.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.doc.DocDispatcher;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;

/**
 * 最小化显示的阅读器页码
 */
public class MinPageNumberPlugin extends ReaderPlugin implements GestureSeekListener{
    private Button mBtnPage;
    private boolean mIsToolBarVisible = true;
    public MinPageNumberPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public boolean onBeforePageChanged(int oldPage, int newPage) {
        // Adds no rule of its own; the dispatcher for this app id decides the return value.
        return DocDispatcher.getInstance(getAppId()).onBeforePageChanged(oldPage, newPage);
    }

    /**
     * The change is forwarded to the dispatcher before the label is refreshed. Pages come
     * one-based (the first page is 1), as the label shows them.
     */
    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        DocDispatcher.getInstance(getAppId()).onAfterPageChanged(pageNumber);
        // A page change can arrive before onCreated has looked up the button.
        if(null != mBtnPage) {
            mBtnPage.setText(pageNumber + " / " + DocSession.getInstance(getAppId()).getPageCount());
        }
    }

    @Override
    public void onCreated(){
        super.onCreated();
        mBtnPage = (Button) findViewById(DocResources.IdRes.btn_page);
        // Seeded from the session so the label is right before any page change; for example, page
        // 3 of 12 reads "3 / 12".
        mBtnPage.setText(DocSession.getInstance(getAppId()).getCurrentPage() + " / " + DocSession.getInstance(getAppId()).getPageCount());
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShowing) {
        // The state is recorded and applied at once: a hidden toolbar hides this label, and a
        // shown toolbar shows it.
        mIsToolBarVisible = isShowing;
        if(!mIsToolBarVisible){
            hide();
        }else{
            show();
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
