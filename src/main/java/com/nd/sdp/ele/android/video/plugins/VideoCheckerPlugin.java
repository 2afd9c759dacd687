/*
 * Checks the loaded video list before playback. A null or empty list reports a check error.
 * Without strict mode the list is reported as checked as it is. In strict mode the videos are
 * grouped by quality and the source selector picks one video, which replaces the player's list and
 * is reported through onCheckEnd. The other qualities are then checked for retry candidates, which
 * are appended to the player list. Both selector results are handled on the main thread, and
 * mQualityVideos carries the grouped map from check to the follow-up check.
 */
package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.LogUtils;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineFactory;
import com.nd.sdp.ele.android.video.support.StopWatch;
import com.nd.sdp.ele.android.video.support.VideoLog;
import com.nd.sdp.ele.android.video.support.VideoSorter;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Grouped and sorted videos, written by check and read again by onVideoChecked for the
     * follow-up check; null until check has run.
     */
    private Map<Quality, List<Video>> mQualityVideos;

    public VideoCheckerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        super.onContentLoadingComplete(videoList);
        // Null and empty lists both end in a check error here, so check never receives an empty
        // list.
        if (videoList == null || videoList.size() == 0) {
            GestureController.getInstance(getAppId()).onCheckError(new Exception("no available video list"));
            return;
        }

        // Outside strict mode no selection runs and the loaded list is reported as checked
        // unchanged.
        if (!getVideoPlayer().getSourceSelector().isStrictMode()) {
            GestureController.getInstance(getAppId()).onCheckEnd(videoList);
        } else {
            check(videoList);
        }

    }

    private void check(List<Video> videoList) {
        mQualityVideos = new VideoSorter().groupAndSort(getContext(), VideoEngineFactory.getEngineType(), videoList);
        StopWatch.clear();
        VideoLog.logVideosInfo(getContext(), mQualityVideos);

        // Only the first selected video or the error is handled, on the main thread, since the
        // following steps change the player list and notify listeners.
        getVideoPlayer().getSourceSelector().selectVideos(mQualityVideos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onVideoChecked,
                        this::onCheckFailed
                );
    }

    /**
     * A null result is treated like a failed check. Otherwise the player list is cut down to the
     * one chosen video before onCheckEnd, so listeners see a single-element list; later candidates
     * are added by onOtherVideosLoaded.
     */
    final void onVideoChecked(Video video) {
        if (video == null) {
            try {
                GestureController.getInstance(getAppId()).onCheckError(new Exception("no available video list"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        getVideoPlayer().getVideoList().clear();
        getVideoPlayer().getVideoList().add(video);

        GestureController.getInstance(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());

        // 其他质量的视频继续验证
        checkOther(video, mQualityVideos);
    }

    /**
     * Every error from the selection stream becomes the same check error; a failure while
     * reporting it is logged, not rethrown.
     */
    final void onCheckFailed(Throwable e) {
        LogUtils.logError(e);
        try {
            GestureController.getInstance(getAppId()).onCheckError(new Exception("no available video list"));
        } catch (Exception e1) {
            LogUtils.logError(e1);
        }
    }

    private void checkOther(Video video, Map<Quality, List<Video>> videos) {
        // Like the first check, results here are observed on the main thread. So the addAll in
        // onOtherVideosLoaded runs on the main thread.
        getVideoPlayer().getSourceSelector().selectForRetry(video, videos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onOtherVideosLoaded,
                        e -> LogUtils.logError(e)
                );
    }

    /**
     * An empty result leaves the player list and the check count unchanged.
     */
    final void onOtherVideosLoaded(List videos) {
        if (videos.size() > 0) {
            getVideoPlayer().getVideoList().addAll(videos);
            VideoLog.resetCheckCount();
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
    }
}
