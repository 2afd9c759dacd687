/*
 * Base for video sizing strategies: it stores the video and visible sizes and the scale type, and
 * leaves the actual sizing to a subclass's layoutVideo, which always runs on the main thread
 * through a handler. Each setScaleType or setVideoSize call resets the retry count and posts a
 * layout attempt; if the container has not been measured yet (width 0), the attempt is repeated
 * after a delay.
 */
package com.nd.sdp.ele.android.video.engine.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

public abstract class AbstractVideoLayout {

    private ScaleType scaleType = ScaleType.FitFill;

    private int format = 2;

    // 外部容器
    protected ViewGroup container;

    protected VideoView videoView;

    private int videoWidth;

    private int videoHeight;

    private int visibleWidth;

    private int visibleHeight;

    private int retryCount;

    // 容器尚未完成布局时每 100ms 重试，最多 10 次
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (container != null && container.getWidth() > 0) {
                // Uses the sizes stored most recently, so a setScaleType call reuses the
                // dimensions from the last setVideoSize.
                layoutVideo(videoWidth, videoHeight, visibleWidth, visibleHeight);
            } else {
                retryCount++;
                // Since the count starts at 0, this allows the immediate attempt plus at most nine
                // delayed ones; after that, layout waits until a setter is called again.
                if (retryCount < 10) {
                    sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    };

    public AbstractVideoLayout(VideoView videoView, ViewGroup videoGroup) {
        this.videoView = videoView;
        this.container = videoGroup;
        setFormat(format);
    }

    public void setFormat(int format) {
        this.format = format;
        videoView.setFormat(this.format);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        retryCount = 0;
        handler.sendEmptyMessage(0);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }


    public void setVideoSize(int videoWidth, int videoHeight, int visibleWidth, int visibleHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;

        retryCount = 0;
        handler.sendEmptyMessage(0);
    }

    protected abstract void layoutVideo(int videoWidth, int videoHeight, int visibleWidth,
                                        int visibleHeight);
}
