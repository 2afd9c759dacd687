/*
 * Supplies the banner's ImageView pages from a list of AdItem, creating one view for each
 * instantiated position and removing it on destroy. getCount adds the two edge copies only when
 * there are at least two adverts, and itemAt maps every pager position back into the list. Clicks
 * go through the listener given to setListener. Each click reads that field when it happens, so a
 * listener set after the pages exist still receives clicks.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the advert banner. With more than one advert the pager loops: page 0 repeats the last
 * advert and page getRealCount() + 1 the first, so positions 1..getRealCount() are the real ones.
 */
public class AdPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied. The one-argument constructor starts with an empty list, which
     * gives a count of 0.
     */
    private final List<AdItem> items;
    private AdvertView.AdOnItemClickListender listener;

    public AdPagerAdapter(Context context) {
        this(context, new ArrayList<AdItem>());
    }

    public AdPagerAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(AdvertView.AdOnItemClickListender listener) {
        this.listener = listener;
    }

    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // Three adverts give 5 pages, one advert gives 1, and none gives 0, with no loop copies in
        // the last two cases.
        return items.size() > 1 ? items.size() + 2 : items.size();
    }

    /**
     * With adverts A, B and C, position 0 maps to C, positions 1 to 3 map to A to C, and position
     * 4 maps to A. With zero or one advert the position is used as the index directly.
     */
    private AdItem itemAt(int position) {
        int real = items.size();
        if (real <= 1) {
            return items.get(position);
        }
        if (position == 0) {
            return items.get(real - 1);
        }
        if (position == real + 1) {
            return items.get(0);
        }
        return items.get(position - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdItem item = itemAt(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only a non-null image URL is loaded; otherwise the ImageView stays empty but is still
        // added to the pager.
        if (item.getImage() != null) {
            ImageLoader.getInstance().displayImage(item.getImage(), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run when the click happens, so an advert with no click URL does
                // nothing even when a listener is set.
                if (listener != null && item.getClickUrl() != null) {
                    listener.onclicked(item.getClickUrl());
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned by instantiateItem, which is why isViewFromObject
        // compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
