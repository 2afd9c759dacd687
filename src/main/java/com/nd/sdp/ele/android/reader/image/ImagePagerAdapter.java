/*
 * PagerAdapter for an image document: each page position becomes a PhotoPageView that loads that
 * page's image. When the app has a bottom view, one extra position after the last page shows that
 * view. The constructor reads the bottom-view flag and the player's fit-width setting once, so
 * later changes to either are not seen. Pages are built only after setItemData supplies
 * Document-backed item data, and the appId given through setAppId reaches each page created after
 * it.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.PhotoPageView;
import com.nd.sdp.ele.android.reader.plugins.BottomViewPlugin;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

public class ImagePagerAdapter extends PagerAdapter {
    ReaderPlugin plugin;
    AbsItemData itemData;
    String appId;
    boolean bottomViewEnabled;
    boolean fitWidth;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    public ImagePagerAdapter(ReaderPlugin plugin) {
        this.plugin = plugin;
        this.bottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottomView(this.plugin.getAppId());
        PluginApplication pluginApplication = PluginFrame.getInstance().getPluginApplication(this.plugin.getAppId());
        // The app's PluginApplication and player reference must exist before the adapter is
        // created, because both are dereferenced here.
        ReaderPlayer readerPlayer = (ReaderPlayer) pluginApplication.getPlayerReference().get();
        fitWidth = readerPlayer.isFitWidth();
    }

    public View createItemView(ViewGroup container, int position) {
        View view;
        // The position after the last page holds the bottom view
        if(isBottomPosition(position)) {
            view = BottomViewPlugin.BottomViewHelper.createBottomView(plugin.getAppId());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            PhotoPageView photoPageView = new PhotoPageView(container.getContext(), fitWidth);
            photoPageView.setAppId(appId);
            photoPageView.setFitWidth(fitWidth);
            // The item data must wrap a Document, since its page list and URI are read directly.
            Document document = (Document) getItemData().get();
            String host = document.getDocUri();
            // The full URL is the document URI followed by the page URL, with no separator added;
            // a document without a URI (image pages given as full URLs) uses the page URL alone.
            String page = document.getPageList().get(position).getPageUrl();
            photoPageView.loadPage(position, host == null ? page : host + page);
            container.addView(photoPageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view = photoPageView;
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the added view itself as the page key.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        int iNumber = 0;
        int bottomViewEnable = isBottomViewEnabled() ? 1 : 0;
        // Example: 5 pages with a bottom view give 6 positions, 0 to 4 for pages and 5 for the
        // bottom view; with no item data the count is 0.
        return itemData != null ? itemData.getCount() + bottomViewEnable : iNumber;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setItemData(AbsItemData absData) {
        itemData = absData;
        // Notifying lets an attached ViewPager rebuild its pages for the new document.
        notifyDataSetChanged();
    }

    public AbsItemData getItemData() {
        return itemData;
    }

    public void setAppId(String appId) {this.appId = appId;}

    private boolean isBottomViewEnabled() {
        return bottomViewEnabled;
    }

    private boolean isBottomPosition(int position) {
        return position == itemData.getCount();
    }

}
