/*
 * Shows a list of chat menu items as swipeable pages of a four-column grid, with a row of dots
 * below the pager. init builds the fixed layout once: a padded container holding a
 * WrapContentViewPager, then a horizontal RadioGroup for the dots. setBottomMenuData splits the
 * items into pages of eight, gives each page its own grid and adapter, installs them through
 * MenuPagerAdapter, and rebuilds the dots. Page swipes check the matching dot, and a dot checked
 * by a tap moves the pager to that page. A tap on a grid cell calls onClick on that page's item.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.module_im.R;
import com.nd.module_im.im.adapter.AppMenuAdapter;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * chat bottom menu viewpager plus indicator
 */
public class ChatBottomViewPager extends LinearLayout {

    private Context context;
    private ViewPager viewPager;
    private RadioGroup dotGroup;

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the layout is built here; pages and dots stay empty until setBottomMenuData is called
     * with a non-empty list.
     */
    private void init(Context context) {
        setBackgroundResource(R.color.im_chat_activity_chat_bottom_bg);
        setOrientation(VERTICAL);
        this.context = context;
        int padding = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);
        LinearLayout vpParent = new LinearLayout(context);
        vpParent.setPadding(padding, padding, padding, padding);
        vpParent.setGravity(Gravity.CENTER);
        viewPager = new WrapContentViewPager(context);
        LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams vpParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the pager area take the height left over after the dot row.
        vpParentParams.weight = 1;
        vpParent.addView(viewPager, vpParams);
        addView(vpParent, vpParentParams);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotGroup = new RadioGroup(context);
        dotGroup.setOrientation(HORIZONTAL);
        dotGroup.setPadding(0, padding, 0, padding);
        dotGroup.setGravity(Gravity.CENTER);
        addView(dotGroup, dotParams);
        registerPageListener();
    }

    private void registerPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * A null or empty list returns early and leaves any earlier pages and dots in place.
     */
    public void setBottomMenuData(List<ChatMenuItem> currentApplist) {
        if (currentApplist == null || currentApplist.size() == 0) {
            return;
        }
        int listLength;
        // Ceiling of size / 8; for 19 items, 19 % 8 = 3, so 19 / 8 + 1 = 3 pages.
        if (currentApplist.size() % 8 == 0) {
            listLength = currentApplist.size() / 8;
        } else {
            listLength = currentApplist.size() / 8 + 1;
        }
        ViewGroup.LayoutParams gvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < listLength; i++) {
            LinearLayout gvParent = new LinearLayout(context);
            gvParent.setGravity(Gravity.CENTER);
            gvParent.setLayoutParams(gvParams);
            MenuGridView gv = new MenuGridView(context);
            gv.setNumColumns(4);
            gv.setSelector(R.color.im_chat_transparent);
            gv.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding));
            // In right-to-left layout the grid gets no horizontal spacing; otherwise it uses the
            // same padding as the vertical spacing.
            if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                gv.setHorizontalSpacing(0);
            } else {
                gv.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding));
            }
            // The end index is clamped to the list size; for 19 items the third page takes
            // subList(16, 19), three items.
            List<ChatMenuItem> list = currentApplist.subList(i * 8, (i + 1) * 8 > currentApplist.size() ? currentApplist.size() : (i + 1) * 8);
            // Each page has its own adapter over its slice, so grid positions are page-local, 0 to
            // 7.
            AppMenuAdapter adapter = new AppMenuAdapter(getContext(), list);
            gv.setAdapter(adapter);
            gv.setOnItemClickListener(itemClickListener);
            gvParent.addView(gv, lnParams);
            viewList.add(gvParent);
        }
        MenuPagerAdapter adapter = new MenuPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        populateDots();


    }

    /**
     * Shared by every page's grid; the item is read from the adapter of the grid that was tapped,
     * so the page-local position picks the right entry.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ChatMenuItem item = (ChatMenuItem) parent.getAdapter().getItem(position);
            if (item != null) {
                item.onClick(getContext());
            }
        }

    };

    private void populateDots() {
        // Old dots are cleared first so repeated calls do not pile up dots.
        dotGroup.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        // With a single page no dots are added, so selectDot later finds no child and does
        // nothing.
        if (count > 1) {
            int padding = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_dot_padding);
            int size = getResources().getDimensionPixelSize(R.dimen.chat_bottom_viewpager_padding);
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setOnCheckedChangeListener(checkListener);
                radioButton.setButtonDrawable(R.drawable.chat_bottom_menu_view_dot);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                params.rightMargin = padding;
                params.leftMargin = padding;
                dotGroup.addView(radioButton, params);
            }
            int currentItem = viewPager.getCurrentItem();
            // The dot for the current page is checked once all dots exist, since the pager has not
            // changed page and so has not fired onPageSelected.
            selectDot(currentItem);
        }
    }

    /**
     * Only a newly checked button acts; its index in the group is used as the page number, which
     * holds because dots are added in page order.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                int indexOfChild = dotGroup.indexOfChild(compoundButton);
                viewPager.setCurrentItem(indexOfChild);
            }
        }
    };

    private void selectDot(int position) {
        // Returns quietly when no dot exists at that index, as with one page or no dots.
        View rb = dotGroup.getChildAt(position);
        if (rb != null) {
            ((RadioButton) rb).setChecked(true);
        }
    }

    static class MenuGridView extends GridView {
        public MenuGridView(Context context) {
            super(context);
        }

        /**
         * 重写该方法，达到使GridView适应ScrollView的效果
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The largest size that fits the measure spec's size bits, so AT_MOST allows the grid
            // to lay out all its rows and report their full height.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public static class WrapContentViewPager extends ViewPager {

        public WrapContentViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public WrapContentViewPager(Context context) {
            super(context);
        }

        // 以最高子页面的高度作为自身高度
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with an unspecified height so it reports its natural
                // height; only pages the adapter has added as children are counted, and with none
                // the height is 0.
                child.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Pages are built beforehand; the adapter only attaches and detaches them.
     */
    public static class MenuPagerAdapter extends PagerAdapter {

        private List<View> views;

        public MenuPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is returned as the page key, which isViewFromObject compares by
            // identity.
            View mView = views.get(position);
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in the list, so it can be added again when the page is needed.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
