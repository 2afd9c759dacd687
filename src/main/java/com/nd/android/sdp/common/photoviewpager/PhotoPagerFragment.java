/*
 * Shows one still or animated picture page on top of BasePagerFragment and adds an optional
 * full-size original. For the disk cache it uses the original URL when that file is already cached
 * and the normal URL otherwise. The same check shows, hides and labels the "view original" button.
 * Tapping the button starts an RxJava download that runs on the IO scheduler and reports percent
 * progress on the main thread; when it completes, the original is shown. GIF files play in a
 * GifImageView that replaces the preview and scale views. A bitmap handed in through accept
 * becomes a static fallback if loading fails.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.callback.BitmapCallback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.utils.AnimUtils;
import com.nd.android.sdp.common.photoviewpager.utils.ImageUtils;
import com.nd.android.sdp.common.photoviewpager.view.ScaleImageSource;

import java.io.File;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 绘制图片View
 */
public class PhotoPagerFragment extends BasePagerFragment implements BitmapCallback {

    private TextView origButton;
    private Subscription downloadSubscription;
    private GifImageView gifView;
    private PicInfo picInfo;
    private Bitmap bitmap;
    /**
     * A new download starts only when none has begun or the last one has ended, so repeated taps
     * never run two downloads at once.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downloadSubscription == null || downloadSubscription.isUnsubscribed()) {
                // no download running yet
                downloadOrigin();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_viewpager_fragment_static_photo_page, container, false);
    }

    @Override
    protected void setupListeners(ViewGroup rootView) {
        super.setupListeners(rootView);
        // Passing this as the listener means the fragment itself handles long presses on the GIF
        // view, as it does for the base views.
        gifView.setOnLongClickListener(this);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        origButton = (TextView) rootView.findViewById(R.id.tvOrig);
        origButton.setOnClickListener(clickListener);
        gifView = (GifImageView) rootView.findViewById(R.id.ivGif);
    }

    @Override
    protected File getDiskCacheFile() {
        // isOrigAvailable also updates the button's visibility and text, so each cache lookup
        // refreshes the button as well.
        boolean origAvailable = isOrigAvailable();
        return diskCacheProvider.getPicDiskCache(origAvailable ? picInfo.origUrl : picInfo.url);
    }

    /**
     * Three outcomes: with no origUrl the button is hidden and the result is false; if the
     * original is already cached the button is hidden and the result is true; otherwise the button
     * is shown, labelled with a readable size when origSize > 0, and the result is false.
     */
    private boolean isOrigAvailable() {
        boolean origAvailable = false;
        if (TextUtils.isEmpty(picInfo.origUrl)) {
            // no origin
            origButton.setVisibility(View.GONE);
        } else {
            File origin = diskCacheProvider.getPicDiskCache(picInfo.origUrl);
            if (origin != null && origin.exists()) {
                origButton.setVisibility(View.GONE);
                origAvailable = true;
            } else {
                origButton.setVisibility(View.VISIBLE);
                if (picInfo.origSize > 0) {
                    origButton.setText(getString(R.string.photo_viewpager_view_origin_with_size, Formatter.formatFileSize(getContext(), picInfo.origSize)));
                } else {
                    origButton.setText(R.string.photo_viewpager_view_origin);
                }
            }
        }
        return origAvailable;
    }

    /**
     * A null bundle is replaced with an empty one, so the fragment always has arguments.
     */
    public static BasePagerFragment newInstance(Bundle args) {
        PhotoPagerFragment viewPagerFragment = new PhotoPagerFragment();
        if (args == null) {
            args = new Bundle();
        }
        viewPagerFragment.setArguments(args);
        return viewPagerFragment;
    }

    public void downloadOrigin() {
        final File diskCache = diskCacheProvider.getPicDiskCache(picInfo.origUrl);
        // The label resets to "0%" before the first progress value arrives.
        origButton.setText(String.format(Locale.ENGLISH, "%d%%", 0));
        // The original goes straight into its own cache file. After that, getDiskCacheFile finds
        // it and isOrigAvailable returns true.
        downloadSubscription = ImageUtils.loadImage(getActivity(), picInfo.origUrl, diskCache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Values of zero or below are ignored. For example, 37 shows "37%", and
                        // 100 hides the button instead of showing "100%".
                        if (integer > 0) {
                            if (integer != 100) {
                                origButton.setText(String.format(Locale.ENGLISH, "%d%%", integer));
                            } else {
                                origButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the label goes back to the plain text without the size. The
                        // terminated subscription counts as unsubscribed, so another tap can
                        // retry.
                        origButton.setText(R.string.photo_viewpager_view_origin);
                        Toast.makeText(getContext(), R.string.photo_viewpager_download_failed, Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // When the download completes, preview mode is cleared and the original
                        // file is shown without the fade-in.
                        origButton.setVisibility(View.GONE);
                        previewMode = false;
                        showFile(diskCache, false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callbacks from touching views after the fragment is gone.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
    }


    @Override
    @Nullable
    protected ViewPropertyAnimator getViewAnimator() {
        // While a GIF is playing, animations target the GIF view instead of the base image view.
        if (gifView.getVisibility() == View.VISIBLE) {
            return gifView.animate();
        } else {
            return super.getViewAnimator();
        }
    }

    @Override
    protected boolean isImageViewActive() {
        // The base image view counts as active only while no GIF is visible.
        return gifView.getVisibility() != View.VISIBLE && super.isImageViewActive();
    }

    @Override
    public void setInfo(Info info) {
        super.setInfo(info);
        // The cast requires every Info given to this fragment to be a PicInfo; anything else
        // throws ClassCastException.
        picInfo = (PicInfo) info;
    }

    @Override
    protected void showFile(File file, boolean needAnimate) {
        // The GIF check uses the file path. Any other file goes to the base display path.
        if (!ImageUtils.isGifFile(file.getAbsolutePath())) {
            super.showFile(file, needAnimate);
        } else {
            if (fileLoadListener != null) {
                fileLoadListener.onFileLoad(file);
            }
            // State is set to Loaded and the listener notified before the views are swapped, the
            // same point at which the base path would mark a finished load.
            state = State.Loaded;
            if (needAnimate) {
                AnimUtils.fadeIn(gifView);
            }
            previewView.setVisibility(View.GONE);
            scaleImageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.setImageURI(Uri.fromFile(file));
            loadingView.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Taps on the GIF use the same click listener as the still picture.
            gifView.setOnClickListener(pictureClickListener);
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        super.onLoadFailed(e);
        // A fallback bitmap is shown as a fixed image with zoom and pan off, and both the error
        // view and the original button are hidden.
        if (bitmap != null) {
            errorView.setVisibility(View.GONE);
            scaleImageView.setImage(ScaleImageSource.fromBitmap(bitmap).build());
            scaleImageView.setZoomEnabled(false);
            scaleImageView.setPanEnabled(false);
            origButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void accept(Bitmap bitmap) {
        // The bitmap is only stored here and is read by onLoadFailed.
        this.bitmap = bitmap;
    }
}
