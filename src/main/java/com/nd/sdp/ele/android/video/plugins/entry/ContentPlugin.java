/*
 * Binds the player's engine to the video view inside its parent once the plugin is created. On
 * each playback start it decides whether to show the video surface or an audio background image.
 * The track state is read off the main thread and turned into a "contains video" Boolean by
 * TrackStateMapper. The result is then applied to the views on the Android main thread. onCreated
 * must run first, because the subscriber uses the views it looks up there.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.VideoResources.IdResources;
import com.nd.sdp.ele.android.video.common.ErrorLogging;
import com.nd.sdp.ele.android.video.core.listener.PlaybackListener;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentPlugin extends VideoPlugin implements PlaybackListener {

    private VideoView mVideoView;
    private ViewGroup mParentView;
    private ImageView mIvAudioBg;

    public ContentPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mParentView = (ViewGroup) findViewById(IdResources.fr_parent_view);
        mVideoView = (VideoView) findViewById(IdResources.vv_video);
        //绑定视频View
        if (getVideoPlayer() != null && getVideoPlayer().getEngine() != null) {
            getVideoPlayer().getEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(IdResources.iv_audio_background);

    }


    @Override
    public void onBeforeFullScreen(boolean full) {

    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();


        try {
            // Observable.just(null) only acts as a trigger: its value is ignored and replaced by
            // the engine's track state, so a missing player or engine surfaces in the error
            // callback.
            Observable.just(null).map(new Func1<Object, Integer>() {
                @Override
                public Integer call(Object trackState) {
                    return getVideoPlayer().getEngine().getTrackState();
                }
            }).subscribeOn(Schedulers.io()).map(TrackStateMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean containVideo) {
                                       // The no-video case shows the audio background; otherwise
                                       // the video view is shown again.
                                       if (!containVideo) {
                                           showDefaultBackground();
                                       } else {
                                           mIvAudioBg.setVisibility(View.GONE);
                                           mVideoView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ErrorLogging.ErrorReporter.report(throwable);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPlayErrorFinish(PlayError error) {

    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }


    /**
     * 展示默认背景
     */
    private void showDefaultBackground() {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

}
