/*
 * Keeps one VideoPlayer at a time for audio, inline video and full-screen video. Each start call
 * stops the current player with releaseAsync, records the start type and config, then builds a new
 * player at once if none is live. Otherwise it sets pendingStart, and onReleased builds the player
 * later. startMedia calls initPlayer, whose host and application listener feed the resource's URLs
 * to the player as Video items and route release requests back here. The player, config, start
 * type, pending flag and cover view are shared by all these paths; the cover view is hidden while
 * a player is set up and shown again on stop or release.
 */
package com.nd.hy.android.ele.exam.media.platform;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.commons.util.Logger;
import com.nd.hy.android.ele.exam.media.common.MediaStartType;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.resource.MediaResource;
import com.nd.hy.android.ele.exam.media.resource.MediaResource.VideoUrlInfo2;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.problem.util.ToastHelper;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoConfig;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoSource;
import com.nd.sdp.ele.android.video.activity.ActivityPlayerHost;
import com.nd.sdp.ele.android.video.core.listener.ContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Single shared player controller. A start requested while the previous player is still releasing
 * is deferred: pendingStart is set, and onReleased, the callback given to releaseAsync,
 * replays it.
 */
public class MediaPlayerController implements ReleaseListener {
    private static MediaPlayerController instance;
    private VideoPlayer player;
    private MediaStartType startType;
    private MediaConfig mediaConfig;
    /**
     * Reported by the host's isFullScreen. Only startFullScreen sets it true, and start resets it
     * to false.
     */
    private boolean fullScreen;
    /**
     * True while a start waits for the old player's release. onReleased, an immediate start and
     * the one-second timer in scheduleStart clear it.
     */
    private boolean pendingStart;
    /**
     * Timer from scheduleStart; onReleased cancels it when the release arrives first.
     */
    private Subscription delayedStart;
    private View coverView;
    /**
     * Holds the last id handed out by nextId, which pre-increments it.
     */
    private int idCounter = 0x10000000;

    public static MediaPlayerController getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerController.class) {
                if (instance == null) {
                    instance = new MediaPlayerController();
                }
            }
        }
        return instance;
    }

    private MediaPlayerController() {

    }

    /**
     * @param configPath 配置文件名
     */
    private void initPlayer(String configPath, final MediaConfig mediaConfig) {
        // configPath picks the player plugin layout, one name for audio and one for video.
        VideoConfig videoConfiguration = new VideoConfig.Builder()
                .setPluginPath(configPath)
                .build();
        final FragmentActivity fragmentActivity = mediaConfig.getActivity();
        player = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityPlayerHost(fragmentActivity) {
                    // Any call, with either value, releases the current player and finishes the
                    // activity if it is still running.
                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        // Releases the controller's current player field.
                        releasePlayer(MediaPlayerController.this.player);
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            fragmentActivity.finish();
                        }
                    }

                    @Override
                    public boolean isFullScreen() {
                        return MediaPlayerController.this.fullScreen;
                    }


                    @Override
                    public void releasePlayer(VideoPlayer player) {
                        Logger.d("MediaPlayer --> finish --> stopAsync");
                        if (player != null) {
                            // Playback is paused before the asynchronous release. Completion comes
                            // back through onReleased on this controller.
                            player.pausePlayback();
                            player.releaseAsync(MediaPlayerController.this);
                        }

                        // After the release request, the cover view is enabled and made visible
                        // again in place of the player.
                        if (coverView != null) {
                            coverView.setEnabled(true);
                            coverView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setContainerId(mediaConfig.getContainerId())
                .setConfiguration(videoConfiguration)
                .build();

        player.addApplicationListener(new PluginApplication.ApplicationListener() {
            @Override
            public void onApplicationStart(Object application) {
                setupContentProvider((VideoPlayer) application);
            }

            @Override
            public void onApplicationStop(Object application) {
                detachPlayer((VideoPlayer) application);
            }

            /**
             * 设置视频列表
             */
            public void setupContentProvider(VideoPlayer videoPlayer) {
                // The provider is set on the controller's player field.
                if (player != null) {
                    player.setContentProvider(new VideoSource() {
                        @Override
                        public void addListener(ContentLoadingListener listener) {
                            // The resource is read only when the player asks for content, so it
                            // comes from the config passed to initPlayer.
                            MediaResource mediaResource = mediaConfig.getResource();

                            if (mediaResource != null) {
                                List<VideoUrlInfo2> urlInfos = mediaResource.getUrlInfoList();
                                // A null list means onContentLoadingComplete is never called.
                                if (urlInfos != null) {
                                    List<Video> videoList = new ArrayList<>();
                                    for (VideoUrlInfo2 urlInfo : urlInfos) {
                                        // Only the first URL of each entry is used; an entry with
                                        // an empty URL list throws IndexOutOfBoundsException here.
                                        String url = urlInfo.getUrls().get(0);
                                        Video video = new Video();
                                        video.setQuality(Quality.map(urlInfo.getQuality()));
                                        video.setVideoUrl(url);
                                        video.setType(resolveType(url));
                                        // The URL doubles as the video id.
                                        video.setVideoId(url);
                                        // A manual last position makes playback begin at the
                                        // config's start position, which startFullScreen fills
                                        // from the previous player.
                                        video.setLastPositionType(Video.LastPositionType.Manual);
                                        video.setLastPosition(mediaConfig.getStartPosition());
                                        videoList.add(video);
                                    }
                                    listener.onContentLoadingComplete(videoList);
                                }
                            } else {
                                Logger.d("mediaResource is null");

                            }
                        }
                    });
                }
            }

            public void detachPlayer(VideoPlayer player) {

            }
        });
        player.enableDebugLog(true);
    }

    /**
     * stop passes this object to releaseAsync, so this runs after every release, pending start or
     * not. Example: start is called while player A plays. A is released, pendingStart becomes true
     * and the timer runs. If A reports release after 300 ms, the timer is cancelled and startMedia
     * builds the new player. If release takes 1.5 s, the timer has already cleared pendingStart,
     * so nothing starts.
     */
    @Override
    public void onReleased() {
        Logger.d("mediaPlayer is released");
        if (delayedStart != null && !delayedStart.isUnsubscribed()) {
            delayedStart.unsubscribe();
        }
        // The replay uses this.mediaConfig and startType, which the latest start call set. No
        // player is built if that activity is gone or finishing.
        if (pendingStart && !isActivityGone()) {
            pendingStart = false;
            startMedia(mediaConfig);
        }
    }

    private boolean isActivityGone() {
        return mediaConfig == null || mediaConfig.getActivity() == null
                || mediaConfig.getActivity().isFinishing();
    }

    /**
     * startType is always set before this runs, because pendingStart is only set by the start
     * methods after they assign it. Audio attaches the container explicitly; both video types load
     * the video layout and set the resource's cover URL.
     */
    private void startMedia(MediaConfig mediaConfig) {
        Logger.d("startMedia mMediaStartType：" + startType);
        switch (startType) {
            case AUDIO: {
                initPlayer("ele_exam_audio.xml", mediaConfig);
                player.attachContainer(mediaConfig.getContainerId());
                setCoverView(mediaConfig.getCoverView());
                break;
            }
            case FULL_VIDEO:
            case VIDEO: {
                initPlayer("ele_exam_video.xml", mediaConfig);
                MediaResource mediaResource = mediaConfig.getResource();
                if (mediaResource != null) {
                    player.setCoverUrl(mediaResource.getFrontCoverUrl());
                }
                setCoverView(mediaConfig.getCoverView());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 播放视频；若已有未释放的播放器，先释放后再开始
     */
    public void start(MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            Logger.e("mediaConfig is null.");
            return;
        }
        // releaseAsync does not finish at once, so the isReleased check below can still be false
        // and take the pending path.
        stop();
        startType = MediaStartType.VIDEO;
        this.mediaConfig = mediaConfig;
        fullScreen = false;

        // No player, or one already released, means the new player can be built immediately.
        if (player == null || player.isReleased()) {
            pendingStart = false;
            startMedia(mediaConfig);
            return;
        }
        pendingStart = true;
        scheduleStart(mediaConfig);
    }

    /**
     * Needs a config from an earlier start or startAudio. It builds a new config for the given
     * activity and container, with the same resource and cover view, so playback resumes where the
     * current video stands.
     */
    public void startFullScreen(FragmentActivity activity, final @IdRes int flMediaId) {

        if (mediaConfig == null) {
            Logger.e("startVideo failure because mMediaConfig == null");
            return;
        }
        // The start position stays 0 when there is no player, it is not initialised, or it has no
        // current video.
        long startPosition = 0;
        if (player != null && player.isInitialized()) {
            Video currentVideo = player.getCurrentVideo();
            if (currentVideo != null) {
                startPosition = currentVideo.getLastPosition();
            }
        }

        final MediaConfig fullScreenMediaConfig = new MediaConfig.Builder()
                .withActivity(activity)
                .withContainerId(flMediaId)
                .withResource(mediaConfig.getResource())
                .withCoverView(mediaConfig.getCoverView())
                .withStartPosition(startPosition)
                .build();
        // As start and startAudio do, the running player is released first.
        stop();
        startType = MediaStartType.FULL_VIDEO;
        // The full-screen config replaces the inline one, so a later onReleased replays the
        // full-screen start.
        this.mediaConfig = fullScreenMediaConfig;
        fullScreen = true;

        if (player == null || player.isReleased()) {
            pendingStart = false;
            startMedia(fullScreenMediaConfig);
            return;
        }
        // The start waits for the running player, released by stop above, to report release
        // through onReleased. No timeout is scheduled on this path.
        pendingStart = true;
    }

    /**
     * 播放音频
     */
    public void startAudio(MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            Logger.e("start audio fail. mediaConfig is null.");
            return;
        }
        stop();
        this.mediaConfig = mediaConfig;
        startType = MediaStartType.AUDIO;

        if (player == null || player.isReleased()) {
            pendingStart = false;
            startMedia(mediaConfig);
            return;
        }
        pendingStart = true;
        scheduleStart(mediaConfig);
    }


    /**
     * 为player设置一个封面view
     * 在播放器初始化后设置
     */
    public void setCoverView(View coverView) {
        // Only works with a player, which startMedia creates just before calling this. The cover
        // view is hidden while the player shows its content.
        if (player != null) {
            player.initDefaultEngine();
            this.coverView = coverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        }
    }


    private void showCoverView() {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        if (player != null && !player.isReleased()) {
            Logger.d("MediaPlayer --> stopAsync");
            player.releaseAsync(this);
        }
        // The cover is shown even when there was no live player to release.
        showCoverView();
    }

    /**
     * 获取View Id
     */
    @IdRes
    public synchronized int nextId() {
        // Synchronized so concurrent callers get distinct ids. Ids run from 0x10000001 to
        // 0x7F000000. After 0x7F000000 has been returned, the next call resets the counter and
        // returns 0x10000001 again.
        if (idCounter >= 0x7F000000) {
            idCounter = 0x10000000;
        }
        return ++idCounter;
    }

    /**
     * The suffix match is case-sensitive and checks the whole string. "a.MP4" and "a.mp4?t=1" both
     * fall through to f4v.
     */
    private Video.Type resolveType(String url) {
        if (url.endsWith(".mp4")) {
            return Video.Type.Mp4;
        } else if (url.endsWith(".f4v")) {
            return Video.Type.f4v;
        } else if (url.endsWith(".mp3")) {
            return Video.Type.mp3;
        } else {
            return Video.Type.f4v;
        }
    }

    private void scheduleStart(final MediaConfig mediaConfig) {
        // If the old player is still unreleased after one second, a toast is shown and the pending
        // start is dropped. A later onReleased then starts nothing. The check runs on the main
        // thread.
        delayedStart = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimer(aLong);
                    }

                    // mediaConfig here is the parameter captured when the timer was scheduled, not
                    // the controller's field.
                    public void onTimer(Long tick) {
                        if (player != null && !player.isReleased()) {
                            ToastHelper.show(mediaConfig.getActivity(), R.string.ele_exam_media_release);
                            pendingStart = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {

                    }
                });
    }


}
