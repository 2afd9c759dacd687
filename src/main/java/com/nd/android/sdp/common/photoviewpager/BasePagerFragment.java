/*
 * One page of the viewer. Once the view exists, it binds the views, shows a preview bitmap from
 * the disk cache provider when the info has a preview url, then loads the picture. A cache file
 * that already exists is shown at once; otherwise ImageUtils.loadImage downloads the info's url
 * into that file on an IO thread, reporting percentages on the main thread, and completion shows
 * the file. state goes from Preview to Loading to Loaded, or to Failed on any error, where the
 * parent viewer's default image may replace the error text. bindInfo has to run before the view is
 * created, because showPreview and load read info.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.listener.BitmapViewListener;
import com.nd.android.sdp.common.photoviewpager.listener.ErrorListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileSaveListener;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.utils.AnimUtils;
import com.nd.android.sdp.common.photoviewpager.utils.ImageUtils;
import com.nd.android.sdp.common.photoviewpager.view.MaskView;
import com.nd.android.sdp.common.photoviewpager.view.ScaleImageSource;
import com.nd.android.sdp.common.photoviewpager.view.ScaleImageView;

import java.io.File;
import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of the viewer: shows the preview picture, fetches the page's file into the disk cache
 * with progress, then shows it zoomable. The page layout holds the views found here.
 */
public abstract class BasePagerFragment extends Fragment implements View.OnLongClickListener {

    /**
     * Preview is the starting value; Loading is set before a download, Loaded after a successful
     * decode, and Failed in onLoadError.
     */
    public enum State {
        Preview, Loading, Loaded, Failed
    }

    protected ViewGroup rootView;
    protected ImageView previewView;
    /**
     * Another name for previewView, set in initViews; photoView/scaleImageView,
     * loadingView/loadingMask and progressBar/progressView are pairs of the same kind, each naming
     * one view object.
     */
    protected ImageView previewImage;
    protected ScaleImageView scaleImageView;
    protected View photoView;
    protected View loadingView;
    protected MaskView loadingMask;
    protected View progressContainer;
    protected CircularProgressView progressView;
    protected View progressBar;
    protected TextView progressText;
    protected View errorView;
    /**
     * Pixel size read from a dimension resource in initViews.
     */
    protected int progressSize;
    protected State state = State.Preview;
    protected boolean previewMode = true;
    protected Info info;
    /**
     * Replaced with ImageLoaderIniter.INSTANCE in onViewCreated when nothing was set before the
     * view was created.
     */
    protected DiskCacheProvider diskCacheProvider;
    protected View.OnClickListener pictureClickListener;
    protected FileListener fileLoadListener;
    /**
     * Routes picture and preview taps to pictureClickListener, read at tap time so a listener set
     * later still receives them.
     */
    protected View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pictureClickListener != null) {
                pictureClickListener.onClick(v);
            }
        }
    };

    private View backgroundView;
    private boolean finished;
    private boolean disableOrigin;
    private boolean defaultPosition;
    private FinishListener finishListener;
    private PreviewViewProvider previewViewProvider;
    private BitmapViewListener longClickListener;
    private FileSaveListener longClickListenerV2;
    private ErrorListener decodeErrorListener;
    private Subscription loadSubscription;
    /**
     * The file last shown successfully; a long click takes the file-based listener path only once
     * this is set.
     */
    private File shownFile;

    public void setInfo(Info info) {
        bindInfo(info);
    }

    /**
     * Must run before onViewCreated; showPreview and load read info's urls without a null check.
     */
    public void bindInfo(Info info) {
        this.info = info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = (ViewGroup) view;
        if (diskCacheProvider == null) {
            diskCacheProvider = ImageLoaderIniter.INSTANCE;
        }
        // The views are found before listeners attach, and the preview is shown before load so it
        // stays visible during a download.
        initViews(view);
        findViews(view);
        setupListeners(rootView);
        showPreview();
        onContentReady();
        load();
    }

    protected void initViews(View view) {
        previewView = (ImageView) view.findViewById(R.id.ivPreview);
        previewImage = previewView;
        scaleImageView = (ScaleImageView) view.findViewById(R.id.ivScale);
        photoView = scaleImageView;
        loadingMask = (MaskView) view.findViewById(R.id.vLoadingMask);
        loadingView = loadingMask;
        progressContainer = view.findViewById(R.id.rlProgress);
        progressView = (CircularProgressView) view.findViewById(R.id.cpvProgress);
        progressBar = progressView;
        progressText = (TextView) view.findViewById(R.id.tvProgress);
        errorView = view.findViewById(R.id.tvError);
        progressSize = getResources().getDimensionPixelSize(R.dimen.photo_viewpager_progress_size);
    }

    /**
     * Empty hook for subclasses, called right after initViews with the same view.
     */
    protected void findViews(View view) {
    }

    protected void setupListeners(ViewGroup rootView) {
        scaleImageView.setOnLongClickListener(this);
        scaleImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                viewClickListener.onClick(view);
            }
        });
        previewView.setOnClickListener(viewClickListener);
    }

    protected void onContentReady() {
    }

    /**
     * The cache file that holds this page's picture.
     */
    protected abstract File getDiskCacheFile();

    private void showPreview() {
        // An empty preview url skips the provider; a null bitmap from the provider leaves the
        // preview view unchanged.
        Bitmap preview = TextUtils.isEmpty(info.getPreviewUrl()) ? null : diskCacheProvider.getPreviewBitmap(info.getPreviewUrl());
        if (preview != null) {
            previewView.setImageBitmap(preview);
            previewView.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        final File file = getDiskCacheFile();
        // An existing cache file skips the download and is shown without the fade.
        if (file != null && file.exists()) {
            showFile(file, false);
            return;
        }
        // With no cache file or no url there is nothing to fetch, so the page goes straight to
        // Failed.
        if (file == null || TextUtils.isEmpty(info.getUrl())) {
            onLoadFailed(new IOException("nothing to show"));
            return;
        }
        state = State.Loading;
        loadingView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        // The subscription is kept so onDestroyView can stop the download and its callbacks once
        // the views are gone.
        loadSubscription = ImageUtils.loadImage(getContext(), info.getUrl(), file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer percent) {
                        progressText.setText(percent + "%");
                        // The progress view stays indeterminate until a percentage above zero
                        // arrives; the text shows every value, 0 included.
                        if (percent > 0) {
                            progressView.setIndeterminate(false);
                            progressView.setProgress(percent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Throwables that aren't Exceptions, such as Errors, are wrapped so
                        // onLoadFailed receives an Exception.
                        onLoadFailed(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // The file is shown only when the stream completes, and with the fade
                        // because it appears after loading.
                        showFile(file, true);
                    }
                });
    }

    protected void showFile(File file, boolean needAnimate) {
        showPicture(file, needAnimate);
    }

    /**
     * The file listener is told first, even if decoding then fails. When setImage returns false
     * the page goes to Failed and the views are left as they were; on success every other layer is
     * hidden and only the zoomable view stays.
     */
    protected void showPicture(File file, boolean needAnimate) {
        if (fileLoadListener != null) {
            fileLoadListener.onFileLoad(file);
        }
        if (!scaleImageView.setImage(ScaleImageSource.fromFile(file).build())) {
            onLoadFailed(new IOException("cannot decode " + file));
            return;
        }
        shownFile = file;
        state = State.Loaded;
        previewView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.VISIBLE);
        // Fades in only for freshly downloaded files and only while the page is not marked
        // finished.
        if (needAnimate && isAnimationEnabled()) {
            AnimUtils.fadeIn(scaleImageView);
        }
    }

    public void onLoadFailed(Exception e) {
        onLoadError(e);
    }

    /**
     * The error text shows unless the parent viewer has a default image id other than 0, which
     * then takes its place. The error listener hears every failure, download and missing-url ones
     * included, not only decode errors.
     */
    public void onLoadError(Exception e) {
        state = State.Failed;
        loadingView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The parent is the viewer fragment only when this page sits in its child fragment
        // manager; otherwise 0 is used and the error text stays.
        int defaultImage = getParentFragment() instanceof PhotoViewPagerFragment
                ? ((PhotoViewPagerFragment) getParentFragment()).getDefaultImage() : 0;
        if (defaultImage != 0) {
            scaleImageView.setImageResource(defaultImage);
            scaleImageView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        if (decodeErrorListener != null) {
            decodeErrorListener.onError(e);
        }
    }

    @Nullable
    protected ViewPropertyAnimator getViewAnimator() {
        return scaleImageView.animate();
    }

    @Nullable
    protected ViewPropertyAnimator getAnimator() {
        return getViewAnimator();
    }

    protected boolean isImageViewActive() {
        return scaleImageView.getVisibility() == View.VISIBLE;
    }

    /**
     * setFinished(true) turns off the fade that follows a download.
     */
    protected boolean isAnimationEnabled() {
        return !finished;
    }

    /**
     * Prefers the file-based listener once a file has been shown; otherwise passes the zoomable
     * view's bitmap, or null when its drawable isn't a BitmapDrawable. Returns false when neither
     * listener is set, leaving the click unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (longClickListenerV2 != null && shownFile != null) {
            return longClickListenerV2.onLongClick(v, info.getUrl(), shownFile);
        }
        if (longClickListener != null) {
            Drawable drawable = scaleImageView.getDrawable();
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            return longClickListener.onLongClick(v, info.getUrl(), bitmap);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Nulled after unsubscribing, so the check in onDestroy skips it.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setPreviewViewProvider(PreviewViewProvider previewViewProvider) {
        this.previewViewProvider = previewViewProvider;
    }

    public void setPictureClickListener(View.OnClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setLongClickListener(BitmapViewListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setLongClickListenerV2(FileSaveListener longClickListenerV2) {
        this.longClickListenerV2 = longClickListenerV2;
    }

    public void setDiskCacheProvider(DiskCacheProvider diskCacheProvider) {
        this.diskCacheProvider = diskCacheProvider;
    }

    /**
     * Stored in fileLoadListener, which showPicture calls with each file before decoding it.
     */
    public void setPreLoadListener(FileListener preLoadListener) {
        this.fileLoadListener = preLoadListener;
    }

    public void setDecodeErrorListener(ErrorListener decodeErrorListener) {
        this.decodeErrorListener = decodeErrorListener;
    }

    public void setDisableOrigin(boolean disableOrigin) {
        this.disableOrigin = disableOrigin;
    }

    public void markDefaultPosition() {
        defaultPosition = true;
    }
}
