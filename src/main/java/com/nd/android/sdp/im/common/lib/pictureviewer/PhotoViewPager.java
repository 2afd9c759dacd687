/*
 * Shows a list of image URLs as swipeable, zoomable pages, with save and delete buttons styled
 * from XML attributes. showImages gives one list to both this pager and its adapter, so a removal
 * in deleteImage is seen by both. The adapter inflates a page for each position, and a
 * PhotoPageHolder loads that page's image, drives its progress and error views, and wires its
 * buttons. Zoom and the buttons are switched on only after an image arrives. Saving copies the
 * image's disk-cache file into the public Pictures folder, and each delete is announced on
 * EventBus.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.androidprogresslayout.ProgressLayout;
import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.android.sdp.im.common.lib.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import pl.droidsonroids.gif.GifDrawable;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览ViewPager<br/>
 */
public class PhotoViewPager extends ViewPager {

    /**
     * 显示设置,对应的值为View的可见性属性{@link View#setVisibility(int)}
     */
    private final static int[] visibilityValues = new int[] { View.VISIBLE,
            View.INVISIBLE, View.GONE };

    /**
     * Drawable resource ids for the two buttons, read from XML with built-in defaults.
     */
    private final int saveButtonRes;
    private final int deleteButtonRes;
    /**
     * View visibility constants applied to each page's buttons once its image has loaded;
     * setBtnSaveVisibility and setBtnDeleteVisibility change them later.
     */
    private int saveVisibility;
    private int deleteVisibility;
    /**
     * Optional; when null, confirming a delete removes the page here instead of handing the URL to
     * the caller.
     */
    private OnDeleteClickListener deleteListener;
    /**
     * Both listeners are passed on to every loaded page's PhotoViewAttacher; the long-click
     * listener also goes on the error view of pages that fail to load.
     */
    private PhotoViewAttacher.OnViewTapListener tapListener;
    private OnLongClickListener longClickListener;
    private DisplayImageOptions displayOptions;
    private PhotoPagerAdapter adapter;
    /**
     * Resolved color values, not resource ids: the background fills the progress layout's first
     * child, and the text color goes to the error and progress texts.
     */
    private final int backgroundColor;
    private final int textColor;
    /**
     * Same list object the adapter holds, so removing from it here also shrinks the adapter.
     */
    private ArrayList<String> urls;

    public void setOnPhotoViewTapListener(PhotoViewAttacher.OnViewTapListener pOnViewTapListener) {
        tapListener = pOnViewTapListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener pOnClickListener) {
        deleteListener = pOnClickListener;
    }

    public void setOnPhotoLongClickListener(OnLongClickListener pOnLongClickListener) {
        longClickListener = pOnLongClickListener;
    }


    /**
     * Sets up the shared ImageLoader only when nothing has initialized it yet, so a configuration
     * made elsewhere in the app is kept.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化ImageLoader
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context).threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new WeakMemoryCache())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PhotoViewPager);
        // 保存按钮图标
        saveButtonRes = typedArray
                .getResourceId(
                        R.styleable.PhotoViewPager_imcommonPhotoViewBtnSave,
                        R.drawable.imcommon_btn_image_save);
        // 删除按钮图标
        deleteButtonRes = typedArray
                .getResourceId(
                        R.styleable.PhotoViewPager_imcommonPhotoViewBtnDelete,
                        R.drawable.imcommon_btn_delete);
        // 保存按钮可见性
        saveVisibility = visibilityValues[typedArray
                .getInt(R.styleable.PhotoViewPager_imcommonPhotoViewBtnSaveVisibility,
                        0)];
        // 删除按钮可见性
        deleteVisibility = visibilityValues[typedArray
                .getInt(
                        R.styleable.PhotoViewPager_imcommonPhotoViewBtnDeleteVisibility,
                        0)];
        // 背景色
        backgroundColor = getResources().getColor(
                typedArray.getResourceId(
                        R.styleable.PhotoViewPager_imcommonBackgroundColor,
                        android.R.color.black));
        // 文字颜色
        textColor = getResources().getColor(
                typedArray.getResourceId(
                        R.styleable.PhotoViewPager_imcommonTextColor,
                        android.R.color.white));
        // The visibility attributes read above are indexes into visibilityValues: 0 gives VISIBLE,
        // 1 INVISIBLE and 2 GONE, with 0 as the default; the TypedArray is recycled only after
        // every attribute has been read.
        typedArray.recycle();

        // Every page loads with these options: the default drawable is shown while loading, for an
        // empty URI and on failure; files are kept in the disk cache that saveCurrentImage reads
        // from; and bitmaps decode as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imcommon_default)
                .showImageForEmptyUri(R.drawable.imcommon_default)
                .showImageOnFail(R.drawable.imcommon_default)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Gap of 10 pixels between neighbouring pages.
        setPageMargin(10);
    }

    /**
     * 显示图片列表
     *
     * @param pList 图片列表
     * @param position 图片显示初始位置
     */
    public void showImages(ArrayList<String> pList, int position) {
        // Keeps the caller's list itself, not a copy, so deleteImage later changes that list.
        this.urls = pList;

        // A fresh adapter on each call discards any pages built from an earlier list.
        adapter = new PhotoPagerAdapter(pList);
        setAdapter(adapter);

        // Called after setAdapter so the pager has pages to move to.
        setCurrentItem(position);
    }

    /**
     * Binds one inflated page to its URL: it starts the load, receives the loading and progress
     * callbacks, and handles clicks on the save and delete buttons and on the progress layout. The
     * adapter keeps no reference to it; the click listeners it registers on the page's views keep
     * it reachable.
     */
    class PhotoPageHolder implements OnClickListener, ImageLoadingListener, ImageLoadingProgressListener {

        ProgressLayout progressLayout;
        private final ImageButton saveButton;
        private final ImageButton deleteButton;
        ImageView imageView;
        private final String url;
        private final View pageView;
        TextView progressText;

        public PhotoPageHolder(View pView, String pUrl) {
            url = pUrl;
            pageView = pView;
            progressLayout = (ProgressLayout) pView.findViewById(R.id.progress_layout);

            imageView = (ImageView) pView.findViewById(R.id.ivImage);
            saveButton = (ImageButton) pView.findViewById(R.id.btnSave);
            deleteButton = (ImageButton) pView.findViewById(R.id.btnDelete);
            saveButton.setOnClickListener(this);
            // CENTER_INSIDE shows small images at their own size and shrinks large ones to fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            progressText = (TextView) pView.findViewById(R.id.tvProgress);

            saveButton.setImageResource(saveButtonRes);
            deleteButton.setImageResource(deleteButtonRes);
            deleteButton.setOnClickListener(this);

            // Passes this holder as both the loading and the progress listener, so the callbacks
            // below update this page's own views.
            GifUtils.displayImage(imageView, pUrl, displayOptions, this, this);

            // Colors the progress layout's first child with the configured background.
            progressLayout.getChildAt(0).setBackgroundColor(backgroundColor);

            // The error text is found by its tag string rather than by an id.
            TextView tvError = (TextView) progressLayout.findViewWithTag("ProgressLayout.TAG_ERROR");
            tvError.setTextColor(textColor);

            progressText.setTextColor(textColor);
            // Tapping the progress or error area closes the hosting Activity; see onClick.
            progressLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view identity. A tap on the progress layout finishes the context only
            // when that context is an Activity.
            if (v == saveButton) {
                saveCurrentImage();
            } else if (v == deleteButton) {
                confirmDelete();
            } else if (v == progressLayout && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }

        private void confirmDelete() {
            // Asks for confirmation first; cancel just closes the dialog.
            new AlertDialog.Builder(getContext()).setMessage(R.string.imcommon_delete_confirm).setPositiveButton(R.string.imcommon_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A caller-supplied listener takes over the whole delete, and the page stays
                    // until the caller acts.
                    if (deleteListener != null) {
                        deleteListener.onDelete(url);
                    } else {
                        // 执行删除逻辑
                        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                        // The list removal waits for the fade to end, so the page view still
                        // exists while it fades.
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removes the URL and rebuilds the pages; see deleteImage.
                                deleteImage(url);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        pageView.startAnimation(animation);
                    }

                }
            }).setNegativeButton(R.string.imcommon_cancel, null).show();
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            progressLayout.a();
            // Resets the percentage text to 0% as each load starts.
            progressText.setText("0%");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressLayout.a(getContext().getString(R.string.imcommon_load_failed));
            // The failed page hides the percentage text and puts the long-click listener on the
            // progress layout, because no zoom attacher is made for it.
            progressText.setVisibility(GONE);
            progressLayout.setOnLongClickListener(longClickListener);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressLayout.b();
            // Zoom is attached only once a drawable has loaded, and update() is called so the
            // attacher works from the image now shown; the tap and long-click listeners go on the
            // attacher rather than on the ImageView.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.update();
            photoViewAttacher.setOnViewTapListener(tapListener);
            photoViewAttacher.setOnLongClickListener(longClickListener);
            // Buttons appear only after a successful load, using whatever visibility is set at
            // that moment.
            saveButton.setVisibility(saveVisibility);
            deleteButton.setVisibility(deleteVisibility);
            progressText.setVisibility(GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long current, long total) {

        }

        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            // Skips updates whose total is zero to avoid dividing by zero; integer math truncates,
            // e.g. 512 of 2048 gives 51200 / 2048 = 25%.
            if (total != 0) {
                progressText.setText(current * 100 / total + "%");
            }
        }
    }


    /**
     * 删除确认监听器接口
     */
    public interface OnDeleteClickListener {
        /**
         * 删除图片
         *
         * @param pUrl 图片网址
         */
        void onDelete(String pUrl);
    }

    /**
     * 保存当前显示的图片
     */
    public void saveCurrentImage() {
        // Reads urls directly, so showImages must have run first.
        int currentItem = getCurrentItem();
        File inCache = DiskCacheUtils.findInCache(urls.get(currentItem), ImageLoader.getInstance().getDiskCache());
        // Only an image already in the disk cache can be saved; otherwise a toast says it hasn't
        // downloaded yet.
        if (inCache != null && inCache.exists()) {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The extension is picked from GifUtils.isGif and appended to the cache file's name,
            // e.g. a non-GIF cache file named abc is saved as abc.jpg in Pictures.
            String ext = GifUtils.isGif(inCache.getAbsolutePath()) ? ".gif" : ".jpg";
            File desFile = new File(directory, inCache.getName() + ext);
            GifUtils.copyFile(inCache, desFile, true);

            // Broadcasting a media-scan request for the new file lets gallery apps find it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(desFile);
            mediaScanIntent.setData(contentUri);
            getContext().sendBroadcast(mediaScanIntent);
            Toast.makeText(getContext(), R.string.imcommon_save_complete, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.imcommon_pic_not_dowloadyet, Toast.LENGTH_SHORT).show();
        }
    }

    public String getCurrentUrl() {
        // Same precondition as saveCurrentImage: showImages must have set urls.
        return urls.get(getCurrentItem());
    }

    /**
     * 删除图片
     *
     * @param pUrl 图片网址
     */
    public void deleteImage(String pUrl) {
        // ArrayList.remove(Object) drops only the first equal entry, so when a URL appears twice
        // one copy stays; the list is shared with the adapter.
        urls.remove(pUrl);
        // Because getItemPosition returns POSITION_NONE, this destroys and rebuilds every live
        // page.
        adapter.notifyDataSetChanged();

        // Subscribers on the default EventBus get the URL after the list has already changed.
        EventBus.getDefault().post(new UrlDeletedEvent(pUrl));
        // Removing the last image closes the hosting Activity.
        if (urls.isEmpty() && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 设置删除按钮可见性
     *
     * @param pBtnDeleteVisibility {true}-显示;{false}-隐藏
     */
    public void setBtnDeleteVisibility(boolean pBtnDeleteVisibility) {
        // true maps to VISIBLE and false to GONE, never INVISIBLE; the field also covers pages
        // that finish loading later.
        deleteVisibility = pBtnDeleteVisibility ? visibilityValues[0]
                : visibilityValues[2];
        // Applies the change at once to every page the pager currently holds as a child.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.findViewById(R.id.btnDelete).setVisibility(deleteVisibility);
        }
    }

    /**
     * 设置保存按钮可见性
     *
     * @param pBtnSaveVisibility {true}-显示;{false}-隐藏
     */
    public void setBtnSaveVisibility(boolean pBtnSaveVisibility) {
        // Same mapping as setBtnDeleteVisibility, applied to the save buttons.
        saveVisibility = pBtnSaveVisibility ? visibilityValues[0]
                : visibilityValues[2];
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.findViewById(R.id.btnSave).setVisibility(saveVisibility);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 忽略父类拦截触摸事件时抛出的异常
        try {
            // These exceptions from the superclass are swallowed and reported as not intercepted,
            // so the event goes on to the child view.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException iae) {
            return false;
        }
    }

    /**
     * Serves pages from the shared URL list; each position gets a newly inflated view, which also
     * serves as the page's key object.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;

        public PhotoPagerAdapter(ArrayList<String> pUrls) {
            this.urls = pUrls;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop every page and build it again, which
            // keeps pages aligned after a removal shifts positions; e.g. deleting index 1 of three
            // moves the old index 2 into slot 1.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final String url = urls.get(position);
            // Inflated without a parent and then added by hand, since the container manages the
            // page.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.imcommon_pager_image, null);
            new PhotoPageHolder(view, url);
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            final ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
            // Stops any pending load so it can't finish into a removed view.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            Drawable drawable = imageView.getDrawable();
            // Animated GIF drawables are recycled to free their resources.
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).recycle();
            }
        }
    }

    /**
     * 通过EventBus通知某个URL被删除了
     */
    public static class UrlDeletedEvent {
        /**
         * URL that was removed from the list.
         */
        public String url;

        public UrlDeletedEvent(String pUrl) {
            url = pUrl;
        }
    }

    /**
     * Builds a long-click listener that opens the current page's URL in another app with
     * ACTION_VIEW, only when its scheme is HTTP; for other schemes it does nothing.
     */
    public static OnLongClickListener createOpenUrlListener(final PhotoViewPager pPhotoViewPager) {
        return new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // The URL is read at press time, so it follows swipes and deletions.
                    if (ImageDownloader.Scheme.ofUri(pPhotoViewPager.getCurrentUrl()) == ImageDownloader.Scheme.HTTP) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(pPhotoViewPager.getCurrentUrl()));
                        v.getContext().startActivity(intent);
                    }
                } catch (ActivityNotFoundException ignored) {
                }
                // Always consumes the long press, whether or not anything opened; a missing
                // handler Activity is ignored.
                return true;
            }
        };
    }
}
