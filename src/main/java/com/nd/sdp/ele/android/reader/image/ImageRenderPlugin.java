/*
 * Renders image documents in a ViewPager and acts as its own PageControl. open checks the document
 * type, builds a fresh ImagePagerAdapter, resets the shared PhotoPageView scale and loads the
 * pages. onRenderBindView finds the pager and attaches whatever adapter exists, so open and
 * binding may come in either order. Pager events go to the app's PluginDispatcher, and all page
 * numbers passed outside are 1-based while the pager is 0-based.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.PageControl;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.sdp.ele.android.reader.image.widget.PhotoPageView;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

public class ImageRenderPlugin extends RenderPlugin{
    private ImagePagerAdapter mImageAdapter;

    private HackyViewPager mReaderView;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public PageControl open(Document doc) throws RenderFoundException {

        // Null or non-image documents are refused with RenderFoundException, which leaves any
        // earlier adapter in place.
        if (null == doc || doc.getDocType() != Document.Type.IMAGE) {
            throw new RenderFoundException();
        }

        mImageAdapter = new ImagePagerAdapter(this);
        mImageAdapter.setAppId(getAppId());
        PhotoPageView.resetScale();
        if(mReaderView != null) {
            // A pager that is already bound gets the new adapter before its data arrives;
            // setItemData then notifies it.
            mReaderView.setAdapter(mImageAdapter);
        }
        // Count and items come straight from the document's page list, so only the adapter adds
        // the bottom-view slot.
        mImageAdapter.setItemData(new AbsItemData<Document>(doc) {
            @Override
            public int getCount() {
                return get().getPageList().size();
            }

            @Override
            public Object getItem(int position) {
                return get().getPageList().get(position);
            }
        });

        return this;
    }

    @Override
    public void onRenderBindView(View realView) {
        mReaderView = (HackyViewPager)realView.findViewById(ResourceIds.ViewIds.reader_view);
        // Before any open the adapter is still null; open then attaches its new adapter.
        mReaderView.setAdapter(mImageAdapter);
        mReaderView.setAppId(getAppId());
        if (mImageAdapter != null) {
            mImageAdapter.setAppId(getAppId());
        }

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PluginDispatcher.getInstance(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is reported as page 1.
                int currPage = position + 1;
                PluginDispatcher.getInstance(getAppId()).onAfterPageChanged(currPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll end is signalled only once the pager is idle, not while it is dragging or
                // settling.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    PluginDispatcher.getInstance(getAppId()).onScrollEnd();
                }

            }
        };

        mReaderView.setOnPageChangeListener(mOnPageChangeListener);

    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setScale(ScaleMode mode) {
        super.setScale(mode);
    }

    @Override
    public int getPageNumber() {
        if(mReaderView == null)
            return 0;
        return mReaderView.getCurrentItem() + 1;
    }

    @Override
    public void gotoPage(int selectPage) {
        // ViewPager fires no selection callback when the current item is set again, so the change
        // is dispatched directly; e.g. gotoPage(3) while at item 2 only notifies.
        if(selectPage - 1 == mReaderView.getCurrentItem()){
            PluginDispatcher.getInstance(getAppId()).onAfterPageChanged(selectPage);
        }else{
            mReaderView.setCurrentItem(selectPage - 1);
        }
    }

    @Override
    public int getPageCount() {
        if(mImageAdapter == null)
            return 0;
        // Includes the bottom-view slot when it is enabled, so 5 pages with a bottom view report
        // 6.
        return mImageAdapter.getCount();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Only the active plugin re-hooks its layout listener and resets the page scale after a
        // mode change.
        if(isActive()){
                if(mReaderView != null){
                    mReaderView.setupLayoutListener();
                }
                if(mImageAdapter != null){
                    PhotoPageView.resetScale();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
