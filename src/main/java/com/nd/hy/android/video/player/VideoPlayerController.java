/*
 * Builds and drives one VideoPlayer from a PlayData. startPlayer creates a VideoPlayerHost tied to
 * the activity and builds the player into the PlayData's frame layout. It also wires an
 * application listener that supplies videos, exercises and the document once the player's plugin
 * app starts. stopPlayer pauses and releases the player asynchronously. onReleased then clears the
 * player, can finish the host activity, dismisses the loading dialog and, for event-started
 * playback, fires "sdp_event_player_finished". These steps share currentPlayData, videoPlayer,
 * activityRef, finishActivityOnStop and loadingDialog, so startPlayer must run before stopPlayer
 * or onReleased can use them.
 */
package com.nd.hy.android.video.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.video.player.error.ErrorReporter;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.user.PlayerLayoutHelper;
import com.nd.hy.android.video.player.view.dialog.DialogUtils;
import com.nd.sdp.ele.android.video.VideoConfig;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.VideoPlayerHost;
import com.nd.sdp.ele.android.video.VideoSource;
import com.nd.sdp.ele.android.video.core.listener.ContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;
import com.nd.sdp.ele.android.video.core.listener.VideoPlayerListener;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;

/**
 * 视频播放控制器
 */
public class VideoPlayerController implements ReleaseListener {
    //正在播放的视频
    private PlayData currentPlayData;
    //播放器
    private VideoPlayer videoPlayer;
    // 视频播放宿主
    private VideoPlayerHost playerComponent;
    /**
     * Held weakly so the controller does not keep the activity alive. get() can return null, which
     * the host's getContext passes on unchanged.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Only the three-argument startPlayer writes this, so the two-argument overload keeps the
     * value from any earlier call.
     */
    private boolean finishActivityOnStop = false;// 是否结束播放的宿主

    /**
     * Created by stopPlayer only when the activity is to be finished; onReleased dismisses it and
     * resets it to null.
     */
    private ProgressDialog loadingDialog;

    /**
     * The flag is stored before delegating so that a later stopPlayer and onReleased see it.
     */
    public void startPlayer(FragmentActivity activity, PlayData playData, boolean finishActivityOnStop) {
        this.finishActivityOnStop = finishActivityOnStop;
        startPlayer(activity, playData);
    }

    /**
     * 启动播放器
     *
     * @param activity 播放器宿主
     * @param playData 播放数据
     */
    public void startPlayer(final FragmentActivity activity, final PlayData playData) {
        // Overwrites the current data and, below, the player without releasing the previous one.
        // VideoPlayerComponent calls stopPlayer first for that reason.
        currentPlayData = playData;
        this.activityRef = new WeakReference<FragmentActivity>(activity);
        VideoConfig videoConfiguration = new VideoConfig.Builder()
                // 设置播放器插件
                .setPluginPath(playData.getPluginConfig())
                .build();

        // This host object is the player's link back to the app: context, fragment manager,
        // fullscreen state and release requests. It captures this call's playData.
        playerComponent = new VideoPlayerHost<PlayData>(playData) {

            @Override
            public Context getContext() {
                return activityRef.get();
            }

            @Override
            public FragmentManager getFragmentManager() {
                return playData.getFragmentManager();
            }

            @Override
            public boolean isFullScreen() {
                boolean result = false;
                try {
                    // Landscape orientation counts as fullscreen. If the activity has been
                    // collected, the NullPointerException is reported and false is returned.
                    result = activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                } catch (NullPointerException e) {
                    // 上报错误信息
                    ErrorReporter.report(e);
                }
                return result;
            }

            @Override
            public void setFullScreen(boolean fullScreen) {
                try {
                    // 判断是事件还是url 组件化跳转
                    if (MessageType.EVENT == currentPlayData.getMessageType() && playData.enableMiniScreen()) {
                        MapScriptable<String, Object> event = new MapScriptable<String, Object>();
                        event.put("isFullScreen", fullScreen);
                        AppFactory.instance().triggerEvent(getContext(), "sdp_event_set_fullscreen", event);
                    } else {
                        stopPlayer();
                    }
                } catch (NullPointerException e) {
                    // 上报错误信息
                    ErrorReporter.report(e);
                }
            }

            @Override
            public void releasePlayer(VideoPlayer player) {
                // Releasing the player stops it.
                stopPlayer();
            }
        };

        // The player view is placed in the PlayData's frame layout, located by its view id, so
        // that layout must be set and have an id.
        videoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(playerComponent)
                .setContainerId(playData.getFrameLayout().getId())
                .setConfiguration(videoConfiguration)
                .build();
        // When the player's plugin app starts, videos are supplied first and the document is
        // opened second; nothing is done on stop.
        videoPlayer.setApplicationListener(new PluginApplication.ApplicationListener() {

            @Override
            public void onApplicationStart(Object appHost) {
                VideoPlayer player = (VideoPlayer) appHost;
                setupContentProvider(player);
                openDocument(player);
            }

            @Override
            public void onApplicationStop(Object appHost) {
                VideoPlayer player = (VideoPlayer) appHost;
                stopVideoPlayer(player);
            }

            public void stopVideoPlayer(VideoPlayer player) {

            }


            public void openDocument(VideoPlayer player) {
                // A video with a document shows it in the document plugin, when the configuration has one.
                if (playData.getDocument() != null && player.getPluginCore().getPlugin("@+id/video_doc") != null) {
                    // The document session is looked up by the player's tag, and the provider
                    // returns the already-parsed document immediately.
                    DocSession.getInstance(player.getTag()).getDocPlugin().open(new ContentProvider() {
                        @Override
                        public void loadContent(DocLoadingListener listener) {
                            listener.onDocLoadingComplete(playData.getDocument());
                        }
                    });
                }
            }

            public void setupContentProvider(final VideoPlayer player) {
                // Checks the field rather than the callback argument; once onReleased has
                // cleared it, no content provider is set.
                if (videoPlayer != null) {

                    videoPlayer.setContentProvider(new VideoSource() {

                        @Override
                        public void addListener(ContentLoadingListener contentLoadingListener) {
                            //配置练习信息
                            if (playData.getVideoExercise() != null && playData.getVideoExercise().getQuestions() != null
                                    && playData.getVideoExercise().getQuestions().size() > 0) {
                                // Exercises are registered under the player's tag only when there
                                // is at least one question. This happens before the videos are
                                // delivered on the next statement.
                                VideoExerciseManager.getInstance(player.getTag()).setProvider(new VideoExerciseProvider() {
                                    @Override
                                    public void setExerciseListener(VideoExerciseListener listener) {
                                        listener.onExerciseChanged(playData.getVideoExercise());
                                    }
                                });
                            }

                            // The whole parsed video list is delivered at once, as soon as the
                            // player adds its listener.
                            contentLoadingListener.onContentLoadingComplete(playData.getVideos());
                        }
                    });
                }
            }
        });


        // The player's stop button stops through this controller.
        videoPlayer.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void onStop() {
                stopPlayer();
            }
        });
        // Copies display options from PlayData onto the player before the default engine is
        // initialized.
        videoPlayer.setScaleType(playData.getScaleType());
        videoPlayer.setCoverUrl(playData.getCoverUrl());
        videoPlayer.enableDebugLog(playData.isDebug());
        videoPlayer.initDefaultEngine();

        //初始化窗口布局
        PlayerLayoutHelper.initLayout(activity, playData.getFrameLayout());

    }

    /**
     * 停止播放器
     */
    public void stopPlayer() {
        // Release is asynchronous; onReleased runs when it completes. With no player, only
        // the dialog step below applies.
        if (null != videoPlayer) {
            // Playback is paused before the asynchronous release begins.
            videoPlayer.pausePlayback();
            videoPlayer.releaseAsync(this);
        }

        //退出播放器页面
        if (finishActivityOnStop) {
            // The dialog is shown only when finishing was requested and the activity still exists.
            if (activityRef.get() != null) {
                // The loading dialog stays up until onReleased dismisses it.
                loadingDialog = DialogUtils.createLoadingDialog(activityRef.get(), R.string.plt_vd_stop_video_player, false);
                loadingDialog.show();
            }
        }
    }

    /**
     * 设置是否全屏
     *
     * @param fullscreen 是否全屏
     */
    public void setFullScreen(boolean fullscreen) {
        // 播放器存在
        if (null != videoPlayer) {
            // Delegates to the host, whose setFullScreen either forwards an event or stops the
            // player, depending on how playback was started.
            if (null != playerComponent) {
                playerComponent.setFullScreen(fullscreen);
            }
        }
    }

    @Override
    public void onReleased() {
        // Cleared so later stop and fullscreen calls do nothing until the next startPlayer; a player
        // started since the release began is kept.
        if (videoPlayer != null && videoPlayer.isReleased()) {
            videoPlayer = null;
        }
        // With the finish flag set, the host activity is finished if still alive and the frame
        // layout is hidden. This relies on currentPlayData from a prior startPlayer.
        if (finishActivityOnStop) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
            currentPlayData.getFrameLayout().setVisibility(View.GONE);
        }

        // Dismissed and cleared so a later release does not dismiss the same dialog twice.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Only event-started playback reports completion. The activity serves as the event
        // context, so the report is skipped once the activity has been collected.
        if (MessageType.EVENT == currentPlayData.getMessageType()) {
            if (activityRef != null && activityRef.get() != null) {
                AppFactory.instance().triggerEvent(activityRef.get(), "sdp_event_player_finished", new MapScriptable());
            }
        }

    }
}
