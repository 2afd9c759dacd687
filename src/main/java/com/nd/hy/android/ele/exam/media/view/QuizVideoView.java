/*
 * Video variant of the quiz media view: it reuses the base class's cover and container setup, then
 * sizes both the player container and the cover to a 16:9 box once the container's width is known.
 * Tapping the cover hands a MediaConfig to MediaPlayerController.start.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.ele.exam.media.callback.ProgressListener;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.hy.android.ele.exam.media.resource.MediaResource;
import com.nd.hy.ele.exam.media.R;

class QuizVideoView extends BaseMediaView {

    public static View create(FragmentActivity activity,
                              MediaResource mediaResource,
                              ProgressListener loadListener) {

        BaseMediaView baseMediaView = new QuizVideoView(
                activity,
                mediaResource,
                loadListener);

        return baseMediaView.createView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_video_view;
    }

    public QuizVideoView(FragmentActivity activity,
                         MediaResource mediaResource,
                         ProgressListener loadListener) {
        super(activity, mediaResource, loadListener);
    }

    @Override
    protected void initViews(View view, MediaResource mediaResource) {
        // Runs first because it assigns videoContainer and coverLayout, which setupAspectRatio
        // reads.
        super.initViews(view, mediaResource);
        setupAspectRatio(videoContainer, coverLayout);
    }

    @Override
    protected void startPlayer(View coverView) {
        // Same configuration as the audio view, but the controller's start is called rather than
        // startAudio.
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .withActivity(getActivity())
                .withContainerId(getVideoContainerId())
                .withResource(getMediaResource())
                .withCoverView(coverView)
                .build();

        MediaPlayerController.getInstance().start(mediaConfig);
    }

    /**
     * 为FrameLayout设置16:9的显示比例
     *
     * @param flVideo
     * @param rlCover
     */
    private void setupAspectRatio(final FrameLayout flVideo,
                                  final RelativeLayout rlCover) {
        ViewTreeObserver viewTreeObserver = flVideo.getViewTreeObserver();
        // Width is zero before the first layout pass, so sizing waits for a global layout
        // callback.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure you call it only once :
                videoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Runs after the listener is removed; here videoContainer and flVideo are the same
                // view, so the removal targets the observer the listener was added to.
                applyAspectRatio(flVideo, rlCover);
            }
        });
    }

    /**
     * 按照16:9的比例设置FrameLayout的高度
     *
     * @param flVideo
     * @param rlCover
     */
    private void applyAspectRatio(FrameLayout flVideo, RelativeLayout rlCover) {
        // Integer arithmetic truncates: a width of 1080 gives 1080 * 9 / 16 = 607, and a zero
        // width gives a height of zero.
        int width = flVideo.getWidth();
        //Here you can seamlessly get the width of the layout, apply the right ratio, and set the height
        int height = width * 9 / 16;

        ViewGroup.LayoutParams flLayoutParams = flVideo.getLayoutParams();
        flLayoutParams.height = height;
        flVideo.setLayoutParams(flLayoutParams);

        // The cover gets the same height, so it matches the player area before playback.
        ViewGroup.LayoutParams rlLayoutParams = rlCover.getLayoutParams();
        rlLayoutParams.height = height;
        rlCover.setLayoutParams(rlLayoutParams);
    }


}
