/*
 * Opens a PDF with MuPDFCore and shows it in a ViewPager with one PageView per page. Pager
 * positions are 0-based, while page numbers exchanged with the reader are 1-based. open and
 * onRenderBindView may run in either order, because each installs a fresh adapter once the other
 * has run, and the adapter reads its count from mCore. Scrolls, page selections, scroll ends and
 * taps are forwarded to the app's PluginDispatcher.
 */
package com.nd.sdp.ele.android.reader.pdf;

import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.PageControl;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.pdf.widget.PageView;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

/**
 * Renders a PDF document (its URI is the file's path): one PageView a page in a pager, page numbers
 * from 1, page changes and scrolling sent to the reader's plugins.
 */
public class PdfRenderPlugin extends RenderPlugin {

    private MuPDFCore mCore;
    private ViewPager mReaderView;

    public PdfRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public PageControl open(Document doc) throws RenderFoundException {
        // Any document that is not a PDF is refused with the checked RenderFoundException.
        if (null == doc || doc.getDocType() != Document.Type.PDF) {
            throw new RenderFoundException();
        }
        // Any exception from opening the file with MuPDFCore becomes the same
        // RenderFoundException.
        try {
            mCore = new MuPDFCore(doc.getDocUri());
        } catch (Exception e) {
            throw new RenderFoundException();
        }
        // If the view was bound first, its adapter was built before there was a core and reported
        // 0 pages. A new adapter makes the pager pick up the real page count.
        if (mReaderView != null) {
            mReaderView.setAdapter(new PdfPagerAdapter());
        }
        return this;
    }

    @Override
    public void onRenderBindView(View containerView) {
        // The container must hold a ViewPager with this id, or the cast fails.
        mReaderView = (ViewPager) containerView.findViewById(ReaderResources.IdRes2.reader_view);
        // Before open() has run, this adapter reports 0 pages.
        mReaderView.setAdapter(new PdfPagerAdapter());
        mReaderView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll frame, not once per swipe.
                PluginDispatcher.getInstance(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // For example, settling on position 2 reports page 3.
                PluginDispatcher.getInstance(getAppId()).onAfterPageChanged(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state counts as the end of a scroll, that is, after a drag or
                // settle has finished.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PluginDispatcher.getInstance(getAppId()).onScrollEnd();
                }
            }
        });
    }

    @Override
    public int getPageNumber() {
        // Returns 0 when no view is bound yet; otherwise position 0 gives page 1.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public int getPageCount() {
        // Returns 0 before open() and after onDestroy().
        return mCore == null ? 0 : mCore.countPages();
    }

    @Override
    public void gotoPage(int pageNumber) {
        // When the page is already showing, setCurrentItem would fire no onPageSelected, so the
        // change is reported directly. mReaderView must be bound before this call. Numbers out of
        // range go to setCurrentItem, which clamps them to the existing positions.
        if (pageNumber - 1 == mReaderView.getCurrentItem()) {
            PluginDispatcher.getInstance(getAppId()).onAfterPageChanged(pageNumber);
        } else {
            mReaderView.setCurrentItem(pageNumber - 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mCore makes getPageCount return 0 and lets page views laid out later skip
        // rendering.
        if (mCore != null) {
            mCore.onDestroy();
            mCore = null;
        }
    }

    private class PdfPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The page is built with the player's fit-width setting at this moment, so a later
            // change affects only pages created afterwards.
            final PageView pageView = new PageView(container.getContext(), getReaderPlayer().isFitWidth());
            pageView.initViews(container.getContext());
            pageView.setPdfCore(mCore);
            // The position is passed as is, 0-based; the same index is given to MuPDF for the page
            // size.
            pageView.setPageNumber(position);
            pageView.setParentSize(container.getWidth(), container.getHeight());
            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the page goes to the reader's plugins, as on image pages (it shows or hides the bars).
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PluginDispatcher.getInstance(getAppId()).onGestureSingleTapUp(null);
                }
            });
            // The page area is sized and the page rendered once the container is laid out (before, it has no size).
            pageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                    // Each layout retries until the container has a real size and a core exists.
                    // The listener then removes itself, so sizing happens once per page view.
                    if (container.getWidth() > 0 && container.getHeight() > 0 && mCore != null) {
                        pageView.removeOnLayoutChangeListener(this);
                        pageView.setParentSize(container.getWidth(), container.getHeight());
                        PointF size = mCore.getPageSize(position);
                        // The page size comes from MuPDF as floats and is truncated to ints.
                        pageView.setPageSize((int) size.x, (int) size.y);
                    }
                }
            });
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages dropped here are rebuilt by instantiateItem when the pager needs them again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as its key, so identity is the match.
            return view == object;
        }
    }
}
