/*
 * A ViewPager of Info items whose pages are fragments; it must be constructed with a
 * FragmentActivity context. Listeners, providers, the downloader, flags and a fallback bitmap are
 * stored through setters, and setup() then attaches a FragmentStatePagerAdapter and selects the
 * starting page. Each page fragment comes from Info.createFragment and is given the settings held
 * when it is created. A value set later reaches only pages created afterwards. Live fragments are
 * kept in a SparseArray by position for getFragment. Exceptions thrown by the base touch handling
 * are swallowed.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.common.photoviewpager.callback.BitmapCallback;
import com.nd.android.sdp.common.photoviewpager.callback.PageCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;
import com.nd.android.sdp.common.photoviewpager.listener.BitmapViewListener;
import com.nd.android.sdp.common.photoviewpager.listener.DismissListener;
import com.nd.android.sdp.common.photoviewpager.listener.ErrorListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileSaveListener;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * 大图ViewPager
 */
class PhotoViewPager extends ViewPager implements BitmapCallback {
    private Bundle arguments;
    /**
     * Consumed once: after the page at this position is first created it becomes -1.
     */
    private int defaultPosition;


    private BitmapViewListener longClickListener;
    private View backgroundView;
    private PreviewViewProvider previewViewProvider;
    private View.OnClickListener pictureClickListener;
    private FileSaveListener longClickListenerV2;
    private FinishListener finishListener;
    private DiskCacheProvider diskCacheProvider;
    private Bitmap bitmap;
    private DismissListener playListener;
    /**
     * Copied into each fragment when it is created, so markFinished affects only pages created
     * after the call.
     */
    private boolean finished;
    private boolean disableOrigin;
    /**
     * Holds only fragments the adapter currently has alive; entries are added in getItem and
     * removed in destroyItem.
     */
    private SparseArray<BasePagerFragment> fragments = new SparseArray<>();
    private FileListener preLoadListener;
    private Downloader2 extraDownloader;
    private ErrorListener decodeErrorListener;
    private ArrayList<? extends Info> images;

    public PhotoViewPager(Context context) {
        super(context);
        if (!(context instanceof FragmentActivity)) {
            // Any other context is rejected with IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The adapter is created here, so setters that configure pages should be called before this
     * point. setCurrentItem comes after setAdapter so that it has pages to select.
     */
    public void setup(FragmentManager fm, ArrayList<? extends Info> images, Bundle arguments, int defaultPosition) {
        this.images = images;
        this.arguments = arguments;
        this.defaultPosition = defaultPosition;
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(fm);
        setAdapter(imagePagerAdapter);
        setCurrentItem(defaultPosition);
    }

    public void setPreviewViewProvider(PreviewViewProvider viewProvider) {
        previewViewProvider = viewProvider;
    }

    public void setBackgroundView(View view) {
        backgroundView = view;
    }

    public void setLongClickListener(BitmapViewListener onLongClickListener) {
        longClickListener = onLongClickListener;
    }

    public void setLongClickListenerV2(FileSaveListener onPictureLongClickListenerV2) {
        longClickListenerV2 = onPictureLongClickListenerV2;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setPictureClickListener(View.OnClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setDiskCacheProvider(DiskCacheProvider diskCacheProvider) {
        this.diskCacheProvider = diskCacheProvider;
    }

    public void setExtraDownloader(Downloader2 extraDownloader) {
        this.extraDownloader = extraDownloader;
    }

    @Override
    public void accept(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void markFinished() {
        finished = true;
    }

    public void setDisableOrigin(boolean disableOrigin) {
        this.disableOrigin = disableOrigin;
    }

    public void setPlayListener(DismissListener playListener) {
        this.playListener = playListener;
    }

    public void setDecodeErrorListener(ErrorListener decodeErrorListener) {
        this.decodeErrorListener = decodeErrorListener;
    }

    /**
     * Returns null for any position whose fragment is not currently alive.
     */
    public BasePagerFragment getFragment(final int position) {
        return fragments.get(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the base ViewPager throws either of these exceptions, the touch is treated as not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // swallow the error and do not intercept
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Any exception is printed and the event is reported as not handled.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPreLoadListener(FileListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page be destroyed and rebuilt through getItem
            // whenever the adapter is notified of a change.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Info pair = images.get(position);
            BasePagerFragment fragment = pair.createFragment(arguments, extraDownloader);
            fragments.put(position, fragment);
            fragment.setBackgroundView(backgroundView);
            fragment.setFinished(finished);
            fragment.setFinishListener(finishListener);
            fragment.setPreviewViewProvider(previewViewProvider);
            fragment.setPictureClickListener(pictureClickListener);
            fragment.setLongClickListener(longClickListener);
            fragment.setLongClickListenerV2(longClickListenerV2);
            fragment.setDiskCacheProvider(diskCacheProvider);
            fragment.setPreLoadListener(preLoadListener);
            fragment.setDecodeErrorListener(decodeErrorListener);
            fragment.setDisableOrigin(disableOrigin);
            // With defaultPosition 3, the first getItem(3) marks the fragment and sets the field
            // to -1. A later rebuild of page 3 is not marked again.
            if (position == defaultPosition) {
                fragment.markDefaultPosition();
                defaultPosition = -1;
            }
            // The bitmap reaches only fragments created after accept was called, and only those
            // that implement BitmapCallback.
            if (fragment instanceof BitmapCallback && bitmap != null) {
                ((BitmapCallback) fragment).accept(bitmap);
            }
            // Every PageCallback fragment gets the play listener, even when that listener is null.
            if (fragment instanceof PageCallback) {
                ((PageCallback) fragment).accept(playListener);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry makes getFragment return null once the page is torn down.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
