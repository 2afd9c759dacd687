/*
 * Decides how playback reacts to errors and to the end of a video. onPlayError logs the error,
 * passes it to a PlayErrorHandler that is created on first use, with this plugin as the strategy,
 * and uploads an error report through GestureController. As the strategy, the plugin receives
 * retryPlay, reloadPlay and errorFinish. Retries replay from the last position until an
 * engine-dependent cap is reached, then finishing is requested. onBeforeTryPlay shares the same
 * counter. onPlayErrorFinish shows the description for three seconds and then finishes the player.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.widget.TextView;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.VideoResources.IdResources;
import com.nd.sdp.ele.android.video.common.log.LogUtils;
import com.nd.sdp.ele.android.video.common.util.ExceptionUtils;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.listener.TryPlayListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineFactory;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.strategy.PlayErrorHandler;
import com.nd.sdp.ele.android.video.support.VideoLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VideoErrorStrategyPlugin extends VideoPlugin implements PlayErrorHandler.ErrorStrategy, TryPlayListener {

    private TextView mTvErrorDesc;
    /**
     * Retry caps picked by getMaxTryCount: 5 for the ORIGINAL engine, 3 for any other engine.
     */
    private static final int ORIGINAL_TRY_MAX_COUNT = 5;
    private static final int VLC_TRY_MAX_COUNT = 3;
    /**
     * Shared by onBeforeTryPlay and retryPlay and reset when playback starts. The cap therefore
     * covers the errors since the last successful start.
     */
    private int mErrorTryCount = 0;
    private PlayErrorHandler mPlayErrorHandler;

    public VideoErrorStrategyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // May be null if the layout lacks the view; setDesc checks for that.
        mTvErrorDesc = (TextView) findViewById(IdResources.error_desc);
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mErrorTryCount = 0;
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        Video video = getVideo();
        // Passes false for isTryTimeValid, so this plugin's own onTryPlay does not replay.
        if (video != null) {
            GestureController.getInstance(getAppId()).onTryPlay(video, video.getLastPosition(), false);
        }
    }

    @Override
    public void onPlayError(VideoState videoState, PlayError errorInfo) {
        super.onPlayError(videoState, errorInfo);

        Video video = getVideo();
        // Without a current video the error is neither handled nor uploaded.
        if (video != null) {
            VideoLog.logPlayError(getContext(), errorInfo);
            getPlayErrorHandler().handleError(errorInfo, video, getVideoPlayer().getVideoList(), this);
            uploadErrorInfo(getVideo(), errorInfo);
        }
    }

    /**
     * The abs check refuses errors within 1500 ms of the length on either side. && short-circuits,
     * so the counter only grows when that check passes. The post-increment compares the old value:
     * with a cap of 3, calls see 0, 1 and 2 and return true, and the fourth call returns false.
     */
    public boolean onBeforeTryPlay(Video video, long playedTime) {
        // 接近播放结尾时的错误不进行重试播放
        return Math.abs(video.getLastPostitionBack() - video.getLength()) > 1500 && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onTryPlay(Video video, long startTime, boolean isTryTimeValid) {
        // An invalid try time does nothing here; no replay and no error finish.
        if (isTryTimeValid) {
            replay(startTime);
            LogUtils.log(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onPlayErrorFinish(PlayError errorInfo) {
        // The error view shows the error's description for 3000 ms, then the player finishes.
        setDesc(errorInfo);
        show();
        finishDelay(3000L);
    }

    @Override
    public void retryPlay(PlayError errorInfo) {
        // Checks before incrementing. With a cap of 3 and the counter at 0, three retries run
        // (logged as 1, 2, 3) and the fourth call finishes with the error. The count still grows
        // when there is no video to replay.
        if (mErrorTryCount < getMaxTryCount()) {
            mErrorTryCount++;

            Video video = getVideo();
            if (video != null) {
                replay(video.getLastPosition());
                LogUtils.log(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
            }
        } else {
            errorFinish(errorInfo);
        }
    }

    @Override
    public void reloadPlay(PlayError errorInfo, List<Video> videos) {
        // Reloading with the given list is left entirely to GestureController.
        GestureController.getInstance((getAppId())).onReload(videos);
    }

    @Override
    public void errorFinish(PlayError errorInfo) {
        GestureController.getInstance((getAppId())).onPlayErrorFinish(errorInfo);
    }

    private void setDesc(PlayError errorInfo) {
        if (mTvErrorDesc != null && errorInfo != null) {
            mTvErrorDesc.setText(errorInfo.getDesc());
        }
    }

    private int getMaxTryCount() {
        return EngineType.ORIGINAL == VideoEngineFactory.getEngineType() ?
                ORIGINAL_TRY_MAX_COUNT : VLC_TRY_MAX_COUNT;
    }

    /**
     * Created on first use and then reused for later errors.
     */
    public PlayErrorHandler getPlayErrorHandler() {
        if (mPlayErrorHandler == null) {
            mPlayErrorHandler = new PlayErrorHandler(getContext());
        }
        return mPlayErrorHandler;
    }

    private void uploadErrorInfo(Video video, PlayError playError) {
        String title = video.getTitle();
        String videoId = video.getVideoId();
        String videoUrl = video.getVideoUrl();
        // All playback errors get code 1005. The message joins the description with the extra info
        // in parentheses, and the detail is the cause's stack trace from ExceptionUtils, called
        // with the argument 1000.
        UploadErrorMessage uploadErrorMessage = UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder()
                        .code(1005)
                        .message(playError.getDesc() + "(" + playError.getExtraInfo() + ")")
                        .detail(ExceptionUtils.getStackTraceString(playError.getCause(), 1000))
                        .build())
                .resourceMessage(MessageFactory.createResourceMessage(ResourceType.VIDEO, title, videoId, videoUrl))
                .requestMessage(MessageFactory.createRequestMessage(videoUrl, "", "", ""))
                .build();
        // Sent through GestureController's onVideoError rather than to a reporter directly.
        GestureController.getInstance((getAppId())).onVideoError(uploadErrorMessage);

    }

    private void finishDelay(long delay) {
        // The timer emits once on RxJava's default computation scheduler. observeOn moves the
        // finish onto the main thread.
        Observable
                .timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onDelayFinished,
                        LogUtils::logError
                );
    }

    /**
     * The emitted value is ignored; only the timing matters.
     */
    final void onDelayFinished(Long l) {
        getVideoPlayer().finish();
    }
}
