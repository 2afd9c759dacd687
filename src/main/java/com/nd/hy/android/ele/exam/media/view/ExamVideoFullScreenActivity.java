/*
 * Opens a landscape screen for full-screen video: start launches it with a container id in the
 * extras, and initViews places an ExamVideoFullScreenFragment built with that id into
 * fl_container.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseActivity;
import com.nd.hy.ele.exam.media.R;

/**
 * 默认的视频全屏播放Activity
 */
public class ExamVideoFullScreenActivity extends MediaBaseActivity {

    public static void start(Context context, int videoLayoutId) {
        Intent intent = new Intent(context, ExamVideoFullScreenActivity.class);
        Bundle bundle = new Bundle();
        // The key string matches the @Restore key below and the argument key used by
        // ExamVideoFullScreenFragment.newInstance.
        bundle.putInt("VIDEO_LAYOUT_ID", videoLayoutId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Restore("VIDEO_LAYOUT_ID")
    private int mVideoLayoutId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_activity_single;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace removes any fragment already in fl_container, leaving a single full-screen
        // fragment there under a fixed tag.
        fragmentTransaction.replace(R.id.fl_container, ExamVideoFullScreenFragment.newInstance(mVideoLayoutId), ExamVideoFullScreenFragment.FRAGMENT_TAG);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
