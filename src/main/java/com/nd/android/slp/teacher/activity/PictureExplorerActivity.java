/*
 * Shows a full-screen, swipeable set of pictures whose URLs come from the intent, opening at a
 * given index. Each page is a PictureView created on demand and filled by ImageLoader with
 * PictureDisplayOptions.DEFAULT. When the URL list is missing or empty the pager gets no adapter
 * and nothing is shown.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pictureview.PictureView;
import com.nd.android.slp.teacher.activity.base.BaseActivity;
import com.nd.android.slp.teacher.util.PictureDisplayOptions;
import com.nd.sdp.android.slp.teacher.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PictureExplorerActivity extends BaseActivity {
	
	private ViewPager pager;
	private ArrayList<String> picturePaths;
	private int startIndex = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_explorer);
		
		picturePaths = getIntent().getStringArrayListExtra("EXTRA_PICTURE_URLS");
		startIndex = getIntent().getIntExtra("EXTRA_PICTURE_INDEX", 0);
		
		if (picturePaths != null && picturePaths.size() > 0) {
			pager = (ViewPager) findViewById(R.id.pager);
			// Converts 15 dp to pixels, truncating; at density 2.0 the gap is 30 px.
			pager.setPageMargin((int)(getResources().getDisplayMetrics().density * 15.0F));
			pager.setAdapter(pagerAdapter);
			// ViewPager clamps the index to the page range, so a start index of 10 with three
			// pictures opens the last page.
			pager.setCurrentItem(startIndex);
		}
	}
	
	/**
	 * getCount reads picturePaths at call time; the adapter is attached only after the list is
	 * checked as non-empty.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its view itself, so identity is the test.
			return view == object;
		}
		
		@Override
		public int getCount() {
			return picturePaths.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed view is dropped; returning to that page builds a new PictureView and
			// loads the image again.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PictureView view = new PictureView(PictureExplorerActivity.this);
			view.init();
			imageLoader.displayImage(picturePaths.get(position), view, PictureDisplayOptions.DEFAULT);
			container.addView(view);
			return view;
		}
	};
}
