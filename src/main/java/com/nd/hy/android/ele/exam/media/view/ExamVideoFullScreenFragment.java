/*
 * Full-screen video fragment: newInstance stores the container id in its arguments, initPlayer
 * asks MediaPlayerController to start full-screen playback into this layout's fl_video, and
 * onPause stops the shared controller.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseFragment;
import com.nd.hy.ele.exam.media.R;

/**
 * 默认的视频全屏播放Fragment
 */
public class ExamVideoFullScreenFragment extends MediaBaseFragment {

    /**
     * Used as the tag when the activity adds this fragment, so the fragment can be looked up by
     * tag later.
     */
    public static final String FRAGMENT_TAG = ExamVideoFullScreenFragment.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_fragment_video_full_screen;
    }

    public static Fragment newInstance(int videoLayoutId) {
        Fragment fragment = new ExamVideoFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VIDEO_LAYOUT_ID", videoLayoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPlayer(Bundle savedInstanceState) {
        MediaPlayerController
                .getInstance()
                .startFullScreen(getActivity(), R.id.fl_video);
    }

    @Override
    public void onPause() {
        // Stopping here, before super, halts playback whenever the screen leaves the foreground,
        // for example when the user backs out of the full-screen view.
        MediaPlayerController
                .getInstance()
                .stop();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
