/*
 * Keeps a button labelled "current / count" for the app's DocSession and opens the page-list
 * plugin, sized to this view's width, when the button is tapped. The label is refreshed on
 * creation, on mode changes, after page changes and on video position updates. When auto turn is
 * on, each position update finds the page whose start the playback time has reached and seeks the
 * session there.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.PageChangeListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.ErrorLogging;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

public class VideoDocPageNumber extends VideoPlugin implements View.OnClickListener, PageChangeListener {

    private Button mBtnPageNumber;
    /**
     * Loaded lazily on video position updates and stays null until the session returns a document.
     */
    private Document mDocument;

    public VideoDocPageNumber(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPageNumber = (Button) findViewById(DocResources.IdRes.btn_page);
        mBtnPageNumber.setOnClickListener(this);
        setPageNumber();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        setPageNumber();
    }

    @Override
    public void onClick(View v) {
        // Looked up by plugin id string; if no such plugin is registered, the tap does nothing.
        Plugin pageList = getPluginContext().getPluginManager().getPlugin("@+id/video_doc_page_list");
        if (pageList != null) {
            pageList.getPluginEntry().width = getView().getWidth();
            pageList.show();
        }
    }

    @Override
    public boolean onBeforePageChanged(int previousPage, int nextPage) {
        return false;
    }

    @Override
    public void onAfterPageChanged(int currentPage) {
        setPageNumber();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if (mDocument == null) {
            mDocument = DocSession.getInstance(getAppId()).getDocument();
        }
        if (mDocument != null && DocSession.getInstance(getAppId()).isAutoTurnPage()) {
            // The playback time is divided by 1000 before it is compared with each page's
            // getDuration() value.
            long position = (getTime() / 1000L);
            int pageNumber = -1;
            // Keeps the last page in list order whose start is at or below the position: with
            // starts 0, 30 and 90 and a position of 45, it ends on the page starting at 30.
            for (int i = 0; i < mDocument.getPageList().size(); i++) {
                // Every page in the list must be a VideoDocPage, or this cast throws
                // ClassCastException.
                VideoDocPage page = (VideoDocPage) mDocument.getPageList().get(i);
                int pagePosition = page.getDuration();
                if (position >= pagePosition) {
                    pageNumber = page.getNumber();
                }
            }
            // -1 means no page start was reached, for example a position before the first start,
            // so neither page nor label changes.
            if (-1 != pageNumber) {
                // Seeks only when the page differs, so repeated position updates within one page
                // cause no extra seeks.
                if (DocSession.getInstance(getAppId()).getCurrentPage() != pageNumber) {
                    DocSession.getInstance(getAppId()).seekToPage(pageNumber);
                }
                setPageNumber();
            }
        }
    }

    private void setPageNumber() {
        if (mBtnPageNumber != null) {
            int pageCount = DocSession.getInstance(getAppId()).getPageCount();
            int pageNumber = DocSession.getInstance(getAppId()).getCurrentPage();
            // A current page of 0 is shown as 1.
            pageNumber = pageNumber == 0 ? 1 : pageNumber;
            ErrorLogging.ErrorReporter.log(this, "doc page number" + pageNumber);
            // A page past the count is clamped, so page 7 of 5 shows "5 / 5".
            mBtnPageNumber.setText((pageNumber > pageCount ? pageCount : pageNumber) + " / " + pageCount);
        }
    }
}
