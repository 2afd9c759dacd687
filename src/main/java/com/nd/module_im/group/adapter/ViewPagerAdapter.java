/*
 * Pages through a fixed set of views built by the caller, with optional titles set separately.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapter extends PagerAdapter {

    private View[] views;
    private String[] titles;

    public ViewPagerAdapter(View... views) {
        this.views = views;
    }

    public void setTitles(String... titles) {
        this.titles = titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page object is its own view, added to the container on creation and removed in
        // destroyItem.
        View mView = views[position];
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches by identity, which holds because instantiateItem returns the view itself.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles, or positions outside the titles array, give an empty title.
        if (position < 0 || titles == null || position >= titles.length) {
            return "";
        }
        return titles[position];
    }
}
