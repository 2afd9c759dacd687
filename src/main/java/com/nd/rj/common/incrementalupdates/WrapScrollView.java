/*
 * A ScrollView whose measured height is capped at 40% of the screen height, rounded to the nearest
 * pixel; content shorter than the cap keeps its own measured height.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * @ClassName: WrapScrollView.java
 * @Description: WrapScrollView 的高度根据子项高度自动设置，但与设定为
 *               wrap_content 不同，本组件最大高度不能超过屏幕高度的 40%。
 */
public class WrapScrollView extends ScrollView
{
	private Context context;
	private int screenHeight;

	public WrapScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Read once at construction, so the cap does not follow later display changes.
		screenHeight = dm.heightPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// For example, an 854 px screen gives 341.6 + 0.5, which truncates to 342.
		int maxHeight = (int) (screenHeight * 0.4 + 0.5);
		int heighMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// With an UNSPECIFIED height the parent allows any size, so the full content height is
		// kept.
		if (heighMode != MeasureSpec.UNSPECIFIED)
		{
			int height = getMeasuredHeight();
			int width = MeasureSpec.getSize(widthMeasureSpec);
			
			if (height > maxHeight)
			{
				this.setMeasuredDimension(width, maxHeight);
			}
		}
	}
}
