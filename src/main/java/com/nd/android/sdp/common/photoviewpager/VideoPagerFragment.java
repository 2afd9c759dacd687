/*
 * Shows a video page in a pager as a still picture with a play button, and plays the video from a
 * disk-cache file with a MediaPlayer drawn onto a TextureView. Tapping play leads to
 * onPlayClicked. That method either starts or resumes playback from the cached file, or first
 * downloads the file, through extraDownloader if one is set or ImageUtils.loadImage otherwise,
 * while showing progress. The download's completion then calls startVideo. The video views come
 * from a ViewStub that ensureVideoInflated inflates lazily, and it must run before playButton or
 * textureView are used. The player and Surface fields are shared between the TextureView listener
 * and the lifecycle callbacks, which pause, release and unsubscribe them.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.PageCallback;
import com.nd.android.sdp.common.photoviewpager.listener.DismissListener;
import com.nd.android.sdp.common.photoviewpager.downloader.DownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;
import com.nd.android.sdp.common.photoviewpager.downloader.ProgressListener;
import com.nd.android.sdp.common.photoviewpager.utils.ImageUtils;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends the base pager page with video playback; accept() lets the pager register a listener
 * that is told when playback finishes.
 */
public class VideoPagerFragment extends BasePagerFragment implements PageCallback {
    private FrameLayout videoContainer;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private View playButton;
    private ViewStub videoStub;
    /**
     * Set in bindInfo by casting the bound Info; holds the video URL used as the cache key for
     * playback.
     */
    private VideoInfo videoInfo;
    private Downloader2 extraDownloader;
    private DismissListener playEventListener;
    /**
     * Kept so onDestroy can cancel an in-flight download's progress updates.
     */
    private Subscription progressSubscription;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPlayClicked(v);
        }
    };

    @Override
    protected File getDiskCacheFile() {
        // Keyed by the still picture's URL; the video file is looked up separately by
        // videoInfo.videoUrl.
        return diskCacheProvider.getPicDiskCache(info.getUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_viewpager_fragment_video_page, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        videoStub = (ViewStub) view.findViewById(R.id.vstubVideo);
    }

    @Override
    protected void showPicture(File fileCache, boolean needAnimate) {
        super.showPicture(fileCache, needAnimate);
        // The stub must be inflated before playButton exists, otherwise the next line throws a
        // NullPointerException.
        ensureVideoInflated();
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Guards on videoContainer because a ViewStub can only be inflated once; onDestroyView clears
     * the field so a recreated view inflates its own stub. The texture stays hidden until
     * startVideo.
     */
    private void ensureVideoInflated() {
        if (videoContainer == null) {
            videoContainer = (FrameLayout) videoStub.inflate();
            textureView = (TextureView) videoContainer.findViewById(R.id.vd);
            playButton = videoContainer.findViewById(R.id.btnPlay);
            playButton.setOnClickListener(clickListener);
            textureView.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the views and installs a listener; the player is created when the texture's
     * surface becomes available, which can happen again after the texture is recreated.
     */
    private void startVideo(final File picDiskCache) {
        progressView.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        loadingMask.setVisibility(View.GONE);
        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // True for the first player of this listener; when the surface comes back while a
            // player already exists, the rebuilt player seeks to 1 ms instead of auto-playing.
            private boolean needPlay = true;

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
                try {
                    // Releases the Surface wrapping the old texture before wrapping the new one,
                    // so at most one Surface is held.
                    if (surface != null) {
                        surface.release();
                    }
                    surface = new Surface(surfaceTexture);

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        needPlay = false;
                    } else {
                        needPlay = true;
                    }

                    // A new player is always built because the old one was bound to the released
                    // Surface.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(getContext(), Uri.fromFile(picDiskCache));
                    mediaPlayer.setSurface(surface);
                    // prepare() is synchronous and runs on the UI thread. Any exception from
                    // setDataSource or prepare releases the player and shows the error view.
                    mediaPlayer.prepare();

                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        /**
                         * 视频大小调整大
                         */
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
                            // Get the aspect ratio of the video
                            double aspectRatio = 0;
                            // Height over width; for example, a 1920x1080 video gives 0.5625.
                            aspectRatio = (double) videoHeight / videoWidth;
                            // Get the size of the root view
                            int height = rootView.getHeight();
                            int width = rootView.getWidth();
                            // Keep the aspect ratio of the video while scaling it to fit the view
                            if (height > (int) (width * aspectRatio)) {
                                width = width;
                                height = (int) (width * aspectRatio);
                            } else {
                                width = (int) (height / aspectRatio);
                                height = height;
                            }
                            // Calculate translation to recenter the scaled video
                            int xoff = (rootView.getWidth() - width) / 2;
                            int yoff = (rootView.getHeight() - height) / 2;
                            // Scale the video by scaling the transform matrix of the textureView
                            Matrix txform = new Matrix();
                            // The TextureView stretches content to its full bounds, so the scale
                            // is the fitted size over the view size, about (1.0, 0.316) in the
                            // first example.
                            txform.setScale((float) width / rootView.getWidth(), (float) height / rootView.getHeight());
                            txform.postTranslate(xoff, yoff);
                            textureView.setTransform(txform);
                            // The click listener is attached only once the video size is known.
                            textureView.setOnClickListener(viewClickListener);
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        /**
                         * 播放完毕
                         */
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Shows the play button again so the user can replay; the pager's
                            // listener, if any, is told playback ended.
                            playButton.setVisibility(View.VISIBLE);
                            if(playEventListener != null){
                                playEventListener.onDismiss();
                            }
                        }
                    });
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Autoplays only on first creation; after a surface rebuild, seeking shows a
                    // frame without playing.
                    if (needPlay) {
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.seekTo(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    textureView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setOnClickListener(viewClickListener);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public void setExtraDownloader(Downloader2 extraDownloader) {
        this.extraDownloader = extraDownloader;
    }

    /**
     * Three paths: the cached video exists, so play or resume it; it is missing and
     * extraDownloader is set, so download through it; otherwise download through ImageUtils from
     * the origin URL.
     */
    protected void onPlayClicked(final View v) {
        // The video file is keyed by videoUrl, unlike getDiskCacheFile, which uses the picture
        // URL.
        final File diskCache = diskCacheProvider.getPicDiskCache(videoInfo.videoUrl);
        if (!diskCache.exists()) {
            if (extraDownloader != null) {
                // The download starts only from the callback's onStart, so nothing happens until
                // the downloader invokes it.
                extraDownloader.init(getActivity(), new DownloadCallback() {
                    @Override
                    public void onStart() {
                        // showLoadingState returns false in this class, so unless a subclass
                        // overrides it the play button hides and the download starts.
                        if (!showLoadingState()) {
                            v.setVisibility(View.GONE);
                            Observable<Integer> download = downloadObservable(extraDownloader, videoInfo.videoUrl, diskCache);
                            subscribeDownload(download, diskCache);
                        }
                    }

                    @Override
                    public void onDone() {

                    }
                });
            } else {
                if (!showLoadingState()) {
                    v.setVisibility(View.GONE);
                    assert info.getOriginUrl() != null;
                    // Writes the origin URL's content into the video cache file; its completion
                    // starts playback through subscribeDownload.
                    Observable<Integer> download = ImageUtils.loadImage(getActivity(), info.getOriginUrl(),
                            diskCache);
                    subscribeDownload(download, diskCache);
                }
            }
        } else {
            // With the file present, a null player means first play, and an existing paused player
            // simply resumes from its position.
            v.setVisibility(View.GONE);
            if (mediaPlayer == null) {
                startVideo(diskCache);
            } else if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    private void subscribeDownload(Observable<Integer> download, final File diskCache) {
        // Downloads on the IO scheduler and updates the UI on the main thread. throttleLast passes
        // at most the latest percent each second, and completion, not the last percent, triggers
        // startVideo.
        progressSubscription = download.throttleLast(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer percent) {
                // The bar stays indeterminate until the first positive percent, so an unknown size
                // (reported as 0) keeps it spinning.
                if (percent > 0 && progressView.isIndeterminate()) {
                    progressView.setIndeterminate(false);
                }
                progressView.setProgress(percent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loadingMask.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(viewClickListener);
            }
        }, new Action0() {
            @Override
            public void call() {
                startVideo(diskCache);
            }
        });
    }

    @Override
    public void pauseVideo() {
        // Acts only while playing; it rewinds to the start before pausing, so the next play
        // restarts the video.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses a playing video when the fragment pauses.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Unlike pauseVideo, the position is kept, so onPlayClicked's resume branch continues
            // from here.
            mediaPlayer.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private Observable<Integer> downloadObservable(final Downloader2 extraDownloader, @NonNull final String url, @NonNull final File file) {
        // The downloader is invoked on the UI thread through runOnUiThread, whatever scheduler
        // subscribes. Its callbacks are mapped to Rx events: onStart completes, onStatus fails,
        // and onProgress emits percents.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        extraDownloader.download(url, file, videoInfo.videoUrl, new ProgressListener() {
                            @Override
                            public void onStart(String url1) {
                                // The downloader calls onStart once the file is complete.
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onStatus(String url1, int status) {
                                // Any status report is treated as a failure, whatever the status
                                // value.
                                subscriber.onError(new IOException());
                            }

                            @Override
                            public void onProgress(String url1, long progress, long total) {
                                if (total > 0) {
                                    // Computed in long before the cast, so large byte counts do
                                    // not overflow; for example, 512 of 2048 bytes gives 25.
                                    int current = (int) (progress * 100 / total);
                                    subscriber.onNext(current);
                                } else {
                                    subscriber.onNext(0);
                                }
                            }

                            @Override
                            public void onComplete(String url1) {

                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    protected void onContentReady() {
        // Inflates the video views as soon as content is ready, so the play button and animator
        // target exist.
        ensureVideoInflated();
    }

    public static VideoPagerFragment newInstance(Bundle arguments) {
        VideoPagerFragment viewPagerFragment = new VideoPagerFragment();
        // A null argument Bundle becomes an empty one, so getArguments() is never null for
        // instances made here.
        viewPagerFragment.setArguments(arguments == null ? new Bundle() : arguments);
        return viewPagerFragment;
    }

    @Override
    @Nullable
    protected ViewPropertyAnimator getAnimator() {
        // Requires ensureVideoInflated to have run; before that, videoContainer is null.
        return videoContainer.animate();
    }

    @Override
    protected boolean isAnimationEnabled() {
        // Turns off the base class's animation for video pages.
        return false;
    }

    /**
     * Hides the picture views, centres the progress container, and rounds the mask to half the
     * progress size. The false result lets callers go on to start the download.
     */
    protected boolean showLoadingState() {
        progressView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) progressContainer.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressContainer.requestLayout();
        loadingMask.setDrawableRadius(progressSize / 2);
        loadingMask.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void bindInfo(Info picInfo) {
        super.bindInfo(picInfo);
        // The bound Info must be a VideoInfo; any other type throws a ClassCastException here.
        videoInfo = (VideoInfo) picInfo;
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the player and Surface together with the view. Clearing
        // videoContainer forces a fresh stub inflation if the view is recreated.
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        videoContainer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (extraDownloader != null) {
            // The downloader entry is removed by the origin URL, then any pending progress
            // subscription is cancelled.
            extraDownloader.remove(info.getOriginUrl());
        }
        if(progressSubscription != null){
            progressSubscription.unsubscribe();
        }
    }

    @Override
    public void onLoadError(Exception e) {
        // On a failed picture load, the error view is hidden and the video download or playback is
        // attempted directly, inflating the stub first so playButton is not null.
        super.onLoadError(e);
        errorView.setVisibility(View.GONE);
        ensureVideoInflated();
        onPlayClicked(playButton);
    }

    @Override
    public void accept(DismissListener onPlayEvent) {
        // Replaces any earlier listener; only the latest one is told when playback completes.
        playEventListener = onPlayEvent;
    }
}
