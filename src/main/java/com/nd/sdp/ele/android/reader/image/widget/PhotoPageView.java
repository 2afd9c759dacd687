/*
 * Shows one pager page, loading its image through Glide as a Bitmap into a PhotoView and switching
 * the loading and reload views from the load callbacks. All pages share one zoom level held in
 * static state. A page becomes active when a touch reaches it. When the active page's displayed
 * width changes, it derives a scale, clamps it to 1–5, stores it, pauses the plugin dispatcher and
 * pushes it to every live page in a static weak-reference list. Pages join that list while
 * inflating and leave it on detach, when the Glide request is also cleared.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.image.ResourceIds;
import com.nd.sdp.ele.android.reader.image.widget.listener.ScaleListener;
import com.nd.sdp.ele.android.reader.image.widget.photoview.PhotoView;
import com.nd.sdp.ele.android.reader.image.widget.photoview.PhotoViewAttacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPageView extends FrameLayout implements ScaleListener, PhotoViewAttacher.OnMatrixChangeListener {

    /**
     * Zoom shared by all pages; each newly loaded image takes it, and resetScale sets it back to
     * 1.
     */
    private static float sharedScale = 1.0f;
    // 弱监听列表
    private static List<WeakReference<ScaleListener>> listeners = new ArrayList<>();
    /**
     * Position of the page that last saw a touch; only that page's matrix changes are shared.
     */
    private static int activePosition;
    protected PhotoView photoView;
    protected View loadingView, reloadView;
    protected int position;
    protected String uri;
    // 监听图片显示结果来控制进度显示
    protected SimpleTarget<Bitmap> target;
    protected boolean fitWidth;
    protected String appId;
    /**
     * Last integer width of the display rect seen by onMatrixChanged; 0 means no width has been
     * recorded yet.
     */
    int lastWidth;

    public PhotoPageView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoPageView(Context context, boolean fitWidth) {
        super(context);
        this.fitWidth = fitWidth;
        initView(context);
    }

    private void initView(Context context) {
        removeAllViews();

        View contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.hy_rd_image_page_view, this, true);

        photoView = (PhotoView) contentView.findViewById(ResourceIds.ViewIds.pv_image);
        photoView.setFitWidth(fitWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            photoView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        loadingView = contentView.findViewById(ResourceIds.ViewIds.ll_loading);
        reloadView = contentView.findViewById(ResourceIds.ViewIds.tv_reload);

        target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                loadingView.setVisibility(GONE);
                photoView.setVisibility(VISIBLE);
                photoView.setImageBitmap(resource);
                // After 80 ms the new image is zoomed to the current shared scale so it matches
                // the other pages.
                photoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photoView.setScale(sharedScale);
                        photoView.postInvalidate();
                    }
                }, 80);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                photoView.setImageBitmap(null);
                loadingView.setVisibility(VISIBLE);
                reloadView.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                photoView.setImageBitmap(null);
                loadingView.setVisibility(GONE);
                reloadView.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                photoView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                reloadView.setVisibility(GONE);
            }
        };
        photoView.setMaximumScale(5.0f);
        photoView.setOnMatrixChangeListener(this);
        reloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with the uri stored by the last loadPage call.
                loadImage();
            }
        });
        registerListener();
        // Taps on the content area go to the plugin dispatcher as a single tap, but only when one
        // exists for appId.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PluginDispatcher.getInstance(appId) != null) {
                    PluginDispatcher.getInstance(appId).onGestureSingleTapUp(null);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the parent pager listens for view taps, as HackyViewPager does, photo taps go to it
        // so that edge taps can turn pages.
        if (getParent() instanceof PhotoViewAttacher.OnViewTapListener) {
            photoView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) getParent());
        }
    }

    public void loadPage(int position, String uri) {
        if (!uri.contains("://")) {
            uri = "file://" + uri;
        }
        this.position = position;
        this.uri = uri;
        loadImage();
    }

    private void loadImage() {
        // 以 Bitmap 形式加载图片
        Glide.with(getContext()).load(uri).asBitmap().into(target);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void onMatrixChanged(RectF rectF) {
        // 当前页缩放改变时, 同步其他 page 的缩放
        if (activePosition == position) {
            float width = rectF.width();
            // The first width seen is only recorded, and a width with the same integer part is
            // ignored, so only real changes from a known baseline are shared.
            if (lastWidth == (int) width) return;
            if (lastWidth == 0) {
                lastWidth = (int) width;
                return;
            }
            lastWidth = (int) width;
            // Dividing the shown width by the current scale gives the unzoomed width. A rect 2160
            // wide at scale 2 gives 1080, and 2160 / 1080 then yields a shared scale of 2.
            int originWidth = (int) (photoView.getDisplayRect().width() / photoView.getScale());
            // 这里计算 scale 可能有误差,实际显示和获取存在差别
            sharedScale = width / originWidth;
            // Kept within the same 1 to 5 range as the photo view's maximum; 6.0 becomes 5.0 and
            // 0.8 becomes 1.0.
            if (sharedScale > 5.0f) {
                sharedScale = 5.0f;
            } else if (sharedScale < 1.0f) {
                sharedScale = 1.0f;
            }
            if (PluginDispatcher.getInstance(appId) != null) {
                PluginDispatcher.getInstance(appId).onPause();
            }
            // Every live listener is called, this page included; this page then skips itself in
            // onScaleChanged because its position matches.
            notifyScale(sharedScale);
        }
    }

    /**
     * 清除取消引用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListener();
        // The page leaves the weak list first, then its pending or finished Glide request is
        // cleared.
        Glide.clear(target);
    }

    /**
     * Only the stored value changes; pages already showing an image keep their zoom until another
     * change is shared.
     */
    public static void resetScale() {
        sharedScale = 1.0f;
    }


    private synchronized void registerListener() {
        for (WeakReference<ScaleListener> listenerWeakReference : listeners) {
            // The identity check keeps a page from being listed twice.
            if (listenerWeakReference.get() != null && listenerWeakReference.get() == this) {
                return;
            }
        }
        listeners.add(new WeakReference<ScaleListener>(this));
    }

    private synchronized void unregisterListener() {
        Iterator<WeakReference<ScaleListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<ScaleListener> listenerWeakReference = it.next();
            if (listenerWeakReference.get() != null && listenerWeakReference.get() == this) {
                // Only this page's entry is removed; entries whose page has been collected stay in
                // the list.
                it.remove();
                break;
            }
        }
    }

    private synchronized void notifyScale(float scale) {
        for (WeakReference<ScaleListener> listenerWeakReference : listeners) {
            // Collected references are skipped rather than removed.
            if (listenerWeakReference.get() != null) {
                listenerWeakReference.get().onScaleChanged(position, scale);
            }
        }
    }

    @Override
    public void onScaleChanged(int position, float scale) {
        // Position, not identity, decides which page to skip, so the page that reported the change
        // is not rescaled.
        if (this.position != position) {
            photoView.setScale(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch reaching this page, even one a child handles later, makes it the active page
        // for scale sync.
        activePosition = position;
        return super.onInterceptTouchEvent(ev);
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
        // Forwards the setting to the photo view built in initView; the two-argument constructor
        // instead sets the field before inflation.
        photoView.setFitWidth(fitWidth);
    }
}
