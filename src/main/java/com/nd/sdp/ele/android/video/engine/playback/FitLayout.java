/*
 * Sizes the video view inside its container according to the current scale type: fill the
 * container, fit a fixed aspect ratio, or scale the visible size to fit. Before the choice, the
 * surface buffer is set to the video's pixel size; only the display size differs per scale type,
 * and any other scale type leaves it unchanged.
 */
package com.nd.sdp.ele.android.video.engine.playback;

import android.graphics.Color;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.engine.widget.VideoView;

public class FitLayout extends AbstractVideoLayout {

    public FitLayout(VideoView videoView, ViewGroup videoGroup) {
        super(videoView, videoGroup);
    }

    @Override
    public void layoutVideo(int videoWidth, int videoHeight, int visibleWidth, int visibleHeight) {
        int dw = container.getWidth();
        int dh = container.getHeight();
        // Skips layout while either the container or the video has zero area, as before
        // measurement or before the video size is known.
        if (dw * dh == 0 || videoWidth * videoHeight == 0) {
            return;
        }

        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.getHolder().setFixedSize(videoWidth, videoHeight);

        switch (getScaleType()) {

            case FitFill:
                fillContainer();
                break;

            case Fit16_9:
                fitSixteenNine();
                break;

            case Fit4_3:
                fitFourThree();
                break;

            case FitOriginal:
                fitWithin(visibleWidth, visibleHeight);
                break;

            default:
                break;
        }
    }

    private void fitSixteenNine() {
        float rate = 1.7777778F;

        fitToRatio(rate);
    }


    private void fitFourThree() {
        float rate = 1.3333334F;

        fitToRatio(rate);
    }

    /**
     * Tries the full width first, then clamps to the height: in a 1920x1080 container the ratio
     * 1.3333334 gives a height of 1440, which is too tall, so the view becomes 1080 high and 1440
     * wide.
     */
    private void fitToRatio(float rate) {
        int parentViewWidth = container.getWidth();
        int parentViewHeight = container.getHeight();

        int visibleWidth = parentViewWidth;
        int visibleHeight = (int) (visibleWidth / rate);

        if (visibleHeight > parentViewHeight) {
            visibleHeight = parentViewHeight;
            visibleWidth = (int) (visibleHeight * rate);
        }

        videoView.setDisplaySize(visibleWidth, visibleHeight);
    }

    private void fitWithin(int visibleWidth, int visibleHeight) {
        int parentViewWidth = container.getWidth();
        int parentViewHeight = container.getHeight();

        // Scales by the smaller of the two container-to-visible ratios to keep the aspect: 640x480
        // in 1920x1080 gives ratios 3 and 2.25, so the view becomes 1440x1080.
        float vRate = (float) parentViewWidth / visibleWidth;
        float hRate = (float) parentViewHeight / visibleHeight;
        visibleWidth = (int) ((float) visibleWidth * Math.min(vRate, hRate));
        visibleHeight = (int) ((float) visibleHeight * Math.min(vRate, hRate));

        videoView.setDisplaySize(visibleWidth, visibleHeight);

    }

    private void fillContainer() {
        int parentViewWidth = container.getWidth();
        int parentViewHeight = container.getHeight();

        videoView.setDisplaySize(parentViewWidth, parentViewHeight);
    }
}
