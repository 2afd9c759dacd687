/*
 * Turns taps reported by the photo views into page changes. A tap within a margin along the left
 * or top edge goes back one page, and a tap along the right or bottom edge goes forward one page.
 * Any other tap is passed as a single tap to the PluginDispatcher for the stored appId. Both
 * constructors add a one-shot layout listener that sizes the margins after the first layout, so
 * until then the margins are zero. Touch interception swallows IllegalArgumentException from
 * ViewPager and then reports no interception.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.image.widget.photoview.PhotoViewAttacher;

/**
 * 简单的 viewpager
 */
public class HackyViewPager extends ViewPager implements PhotoViewAttacher.OnViewTapListener {

    private boolean enabled = true;
    // 边界范围
    private int edgeWidth, edgeHeight;

    private String appId;

    public void setupLayoutListener() {
        // The listener removes itself after its first call, so later size changes do not recompute
        // the margins.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后计算左右和上下边界距离
                measureEdges();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void measureEdges() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        edgeWidth = computeEdge(width);
        edgeHeight = computeEdge(height);
    }

    /**
     * The value starts at max, is raised to 100 when below it, then is lowered to max / 5 when
     * above that. For 1080 it starts at 1080, exceeds 216 and returns 216; for 50 it becomes 100
     * and then 10.
     */
    private int computeEdge(int max) {
        int edge = max;
        if (edge < 100) {
            edge = 100;
        }

        if (edge > max / 5) {
            // 最大 1 / 5 屏幕
            edge = max / 5;
        }
        return edge;
    }

    public HackyViewPager(Context context) {
        super(context);
        setupLayoutListener();
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (enabled) {
            // Horizontal margins are checked before vertical ones, so x decides a tap in a corner.
            if (x < edgeWidth) {
                setCurrentItem(getCurrentItem() - 1);
            } else if (x > this.getWidth() - edgeWidth) {
                setCurrentItem(getCurrentItem() + 1);
            } else if (y < edgeHeight) {
                setCurrentItem(getCurrentItem() - 1);
            } else if (y > this.getHeight() - edgeHeight) {
                setCurrentItem(getCurrentItem() + 1);
            } else {
                PluginDispatcher.getInstance(appId).onGestureSingleTapUp(null);
            }
        }
    }
}
