/*
 * Activity that plays one video described by a PlayData passed in the intent extra "event".
 * BaseActivity drives the steps: the data is read and its container id set, the container view is
 * looked up, the screen mode follows the mini-screen flag, and then startPlayback builds a single
 * Video, attaches the fragment manager and container, and starts the controller. A back press
 * stops the same lazily created controller.
 */
package com.nd.hy.android.video.player.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.PlayerResources;
import com.nd.hy.android.video.player.VideoPlayerController;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.base.BaseActivity;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.support.FullScreenHelper;
import com.nd.sdp.ele.android.video.support.VideoTypeDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoPlayerActivity
 *
 * @description 视频播放页面
 */
public class VideoPlayerActivity extends BaseActivity {

    private FrameLayout videoContainer;
    private VideoPlayerController player;
    private PlayData playData;

    @Override
    protected void parseIntent(Intent intent) {
        // Requires the launching intent to carry a PlayData under "event"; if it is absent the
        // cast yields null and the next line throws.
        playData = (PlayData) intent.getSerializableExtra("event");
        playData.setContainerId(PlayerResources.Id.fl_video);
    }

    @Override
    protected int getLayoutId() {
        return PlayerResources.Layout.plt_vp_activity_video_player;
    }

    @SuppressWarnings("all")
    @Override
    protected void initViews() {
        videoContainer = (FrameLayout) findViewById(PlayerResources.Id.fl_video);
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        // 是否全屏
        FullScreenHelper.setFullScreen(this, playData.enableMiniScreen());
    }

    @Override
    protected void startPlayback(Bundle savedInstanceState) {
        List<Video> videos = new ArrayList<>();
        Video video = new Video();
        video.setTitle(playData.getTitle());
        video.setQuality(playData.getQuality());
        video.setVideoUrl(playData.getVideoUrl());
        // The URL also serves as the video id, so two videos with the same URL get the same id.
        video.setVideoId(playData.getVideoUrl());
        // Marks the position as supplied by the caller and sets it to the requested start, for
        // example 30000 if startPos was 30000.
        video.setLastPositionType(Video.LastPositionType.Manual);
        video.setLastPosition(playData.getStartPos());
        // The video type is inferred from the URL alone.
        video.setType(VideoTypeDetector.detectVideoType(playData.getVideoUrl()));
        videos.add(video);
        playData.setVideos(videos);
        // Relies on running after initContent; onCreate calls startPlayback last, so
        // videoContainer is already found here.
        playData.setFragmentManager(getSupportFragmentManager());
        playData.setFrameLayout(videoContainer);
        getPlayer().startPlayer(VideoPlayerActivity.this, playData, true);
        // Forces full screen after starting, whatever initScreen chose from the mini-screen flag.
        FullScreenHelper.setFullScreen(this, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, stopping the controller held in the player field.
        releasePlayer();
    }

    private void releasePlayer() {
        getPlayer().stopPlayer();
    }

    public VideoPlayerController getPlayer() {
        // Creates the controller on first use and reuses it, so stopPlayer reaches the instance
        // that startPlayer started.
        if (player == null) {
            player = new VideoPlayerController();
        }
        return player;
    }

}
