/*
 * Audio variant of the quiz media view: create builds one and returns its inflated view, which
 * shows the audio layout with a cover. Tapping the cover passes a MediaConfig to
 * MediaPlayerController.startAudio.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.callback.ProgressListener;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.hy.android.ele.exam.media.resource.MediaResource;
import com.nd.hy.ele.exam.media.R;

class QuizAudioView extends BaseMediaView {

    public static View create(FragmentActivity activity,
                              MediaResource mediaResource,
                              ProgressListener loadListener) {

        BaseMediaView baseMediaView = new QuizAudioView(
                activity,
                mediaResource,
                loadListener);

        // The QuizAudioView object itself is not kept; the click listener inside the returned view
        // holds the reference that playback needs.
        return baseMediaView.createView();
    }

    public QuizAudioView(FragmentActivity activity,
                         MediaResource mediaResource,
                         ProgressListener loadListener) {
        super(activity, mediaResource, loadListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_audio_view;
    }

    @Override
    protected void startPlayer(View coverView) {
        // Bundles the activity, the container id assigned in the base class, the resource and the
        // cover layer, so the controller knows where to play.
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .withActivity(getActivity())
                .withContainerId(getVideoContainerId())
                .withResource(getMediaResource())
                .withCoverView(coverView)
                .build();

        MediaPlayerController.getInstance().startAudio(mediaConfig);
    }
}
