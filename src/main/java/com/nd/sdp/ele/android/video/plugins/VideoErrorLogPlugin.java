/*
 * Collects loading statistics during playback and sends error messages to an ErrorReporter, which
 * is started and resumed at construction and paused before the app is destroyed. onVideoLoading
 * adds up the time between loading callbacks, and onVideoLoadingRate keeps a running rate.
 * onVideoPlayStart clears both. manualUpload puts these figures, along with the current video's
 * title, id and URL, into an UploadErrorMessage and reports it, passing the outcome to the given
 * observer.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.reporter.ErrorReporter;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.VideoErrorListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import rx.Observer;
import rx.Subscription;

public class VideoErrorLogPlugin extends VideoPlugin implements VideoErrorListener {

    public static final String TAG = "VideoErrorPlugin";

    /**
     * Milliseconds summed over the gaps between successive onVideoLoading calls since the last
     * play start.
     */
    private long totalLoadTime;
    /**
     * -1 means no loading callback yet, so the first call adds no interval.
     */
    private long lastLoadingTime = -1;
    private long loadTimeCount = 0;
    /**
     * 0 means no rate has been seen yet; the next rate then replaces it.
     */
    private float averageLoadRate = 0;

    private ErrorReporter mErrorHandler;

    public VideoErrorLogPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // The reporter is started and resumed here with getActivity(), so the activity must
        // already be available when the plugin is built.
        mErrorHandler = new ErrorReporter();
        mErrorHandler.start(getActivity());
        mErrorHandler.resume(getActivity());
    }

    @Override
    public void onVideoError(UploadErrorMessage uploadErrorMessage) {
        mErrorHandler.report(getActivity(), uploadErrorMessage);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        mErrorHandler.pause(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // Each new rate is averaged with the previous value, so recent rates weigh more. For
        // example, rates 100, 200 and 400 give 100, then 150, then 275.
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
        } else {
            averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);
        // 记录加载时间
        if (lastLoadingTime != -1) {
            // With callbacks at 1000, 1400 and 2000 ms the total becomes 1000 and the count 3; the
            // count includes the first call, which added no interval.
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // 重置加载状态信息
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    /**
     * 手动上报错误信息
     */
    protected Subscription manualUpload(Observer<String> observer) {
        // s stays null when building or reporting throws; the observer gets the exception instead,
        // so callers must allow a null return.
        Subscription s = null;
        try {
            UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();
            uploadErrorMessage.errorMessage = new ErrorMessage();
            uploadErrorMessage.errorMessage.message = getRunInfo();

            // A null current video throws on the next line and ends in the catch block.
            Video video = getVideoPlayer().getCurrentVideo();
            uploadErrorMessage.resourceMessage = MessageFactory.createResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            uploadErrorMessage.requestMessage = MessageFactory.createRequestMessage(video.getVideoUrl(), "", "", "");
            s = mErrorHandler.reportAndObserve(getActivity(), observer, uploadErrorMessage);

        } catch (Exception e) {
            e.printStackTrace();
            observer.onError(e);
        }
        return s;
    }

    private String getRunInfo() {
        StringBuilder sb = new StringBuilder();

        // 加载时长
        long averageLoadTime = 0;
        // Guards against division by zero when no loading happened. Integer division truncates:
        // 1000 ms over 3 loads gives 333.
        if (loadTimeCount != 0) {
            averageLoadTime = totalLoadTime / loadTimeCount;
        }

        sb.append("手动上报");
        sb.append("\n");

        sb.append("播放时长：");
        sb.append(getTime());
        sb.append("/");
        sb.append(getLength());
        sb.append("\n");

        sb.append("总花费加载时间：");
        sb.append(totalLoadTime);
        sb.append("\n");

        sb.append("加载次数: ");
        sb.append(loadTimeCount);
        sb.append("\n");

        sb.append("平均加载时间: ");
        sb.append(averageLoadTime);
        sb.append("\n");

        sb.append("平均加载速率: ");
        sb.append(averageLoadRate);
        sb.append("KB/S");
        sb.append("\n");

        // Logged under the same tag as TAG before being returned as the message text.
        Log.d("VideoErrorPlugin", sb.toString());

        return sb.toString();
    }

}
