/*
 * Drives an audio control bar made of a play/pause/replay button, a seek bar counted in whole
 * seconds, an elapsed/total time label and a stop button, and keeps it in step with player
 * callbacks. Player events (prepare, start, pause, finish, try-play) refresh the button icon
 * through setCtrl. Position changes, gesture seeks and seek-bar drags refresh the label and bar
 * through setTime and setProgress, which both read the length through getVideoLength and so update
 * the views later, on the main thread. mIsSeeking is shared by the gesture and seek-bar paths and
 * holds back position-driven updates during a drag. isBtnStop records a stop so that the next
 * control click reloads content instead of toggling playback.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.util.ErrorReporter;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.ToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.TryPlayListener;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.util.TimeFormatter;
import com.nd.sdp.ele.android.video.support.TimeSpanFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 音频播放控制条插件
 */
public class AudioCtrlBarPlugin extends VideoPlugin implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ToolBarListener, GestureSeekListener, TryPlayListener {

    /**
     * Views are bound in onCreated and are null before it, which is why setCtrl, setProgress and
     * setTime check them.
     */
    protected ImageButton mBtnCtrl;
    protected SeekBar mSbVideo;
    protected TextView mTvTime;
    protected ImageButton mIbStop;

    /**
     * True from the start to the end of a gesture seek or seek-bar touch; while it is set,
     * onVideoPositionChanged skips its updates so the playback position does not overwrite the
     * dragged one.
     */
    private boolean mIsSeeking=false;
    /**
     * Set after the stop button has stopped the engine; onClick clears it and reloads the video
     * list instead of reading the player state.
     */
    protected boolean isBtnStop;

    public AudioCtrlBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * 插件被创建的时候会调用的方法
     */
    @Override
    public void onCreated() {
        super.onCreated();

        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIbStop = (ImageButton) findViewById(R.id.btn_stop);

        // The label stays hidden until setTime first delivers text, which makes it visible again.
        mTvTime.setVisibility(View.INVISIBLE);

        mBtnCtrl.setOnClickListener(this);
        mSbVideo.setOnSeekBarChangeListener(this);

        mIbStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button does nothing if there is no engine, so isBtnStop is only set
                // after a real stop.
                if (getVideoPlayer().getEngine() != null) {

                    getVideoPlayer().getEngine().onStop();
                    // Resets the bar to look unstarted, with the play icon, a hidden label and
                    // zero progress.
                    initState();
                    isBtnStop = true;
                }
            }
        });


    }

    private void initState () {
        mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
        mTvTime.setVisibility(View.INVISIBLE);
        mSbVideo.setProgress(0);
    }

    /**
     * 视频初始化完成
     *
     * @param videoState 视频初始化完成时的状态
     */
    @Override
    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        // setCtrl reads the player's current state, not the videoState argument.
        setCtrl();

    }

    /**
     * 开始播放视频
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setCtrl();

    }

    /**
     * 视频位置发生变化
     */
    @Override
    public void onVideoPositionChanged() {
        // Both calls use the same getTime() value, so the label and the bar show the same
        // position.
        if(!mIsSeeking){
            setTime(this.getTime());
            setProgress(this.getTime());
        }
    }

    /**
     * 视频暂停
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setCtrl();

    }

    /**
     * 拖动开始
     *
     * @param startTime 开始位置
     */
    @Override
    public void onGestureSeekStart(long startTime) {
        mIsSeeking = true;
    }

    /**
     * 拖动过程
     *
     * @param startTime 开始位置
     * @param seekTime  新位置
     */
    @Override
    public void onGestureSeek(long startTime, long seekTime) {
        // The gesture position drives the label and the bar directly; no seek is issued here.
        setTime(seekTime);
        setProgress(seekTime);
    }

    /**
     * 拖动结束
     *
     * @param time 拖动结束时的位置
     */
    @Override
    public void onGestureSeekEnd(long time) {
        mIsSeeking = false;
    }
    /**
     * Maps the current player state to the button icon; Preparing shares the pause icon with
     * Playing, and states not listed leave the icon as it is.
     */
    private void setCtrl() {
        if (mBtnCtrl != null && getVideoPlayer() != null) {
            switch (getVideoPlayer().getVideoState()) {
                case Preparing:
                case Playing:
                    mBtnCtrl.setImageResource(R.drawable.plt_vd_pause_selector);
                    break;
                case Pause:
                    mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
                    break;
                case Finish:
                    mBtnCtrl.setImageResource(R.drawable.plt_vd_replay_selector);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据视频长度和当前时间来更新SeekBar
     *
     * @param time 当前播放时间(已被seek时) 单位：ms
     */
    private void setProgress(final long time) {
        if (mSbVideo != null) {
            // The view update runs in the subscriber, so it happens after this method returns, on
            // the main thread.
            getVideoLength().subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The bar works in whole seconds, truncated: length 125400 ms and time
                            // 130000 ms give max 125 and progress min(125400, 130000) / 1000 =
                            // 125.
                            mSbVideo.setMax((int) (aLong / 1000));


                            mSbVideo.setProgress((int) (Math.min(aLong, time) / 1000));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorReporter.report(throwable);
                        }
                    }
            );
        }
    }

    private void setTime(final long time) {
        if (mTvTime != null) {
            // Clamps the time to the length before formatting, so a time of 70000 ms on a 60000 ms
            // track shows 60000 on both sides.
            getVideoLength().map(new Func1<Long, String>() {
                @Override
                public String call(Long timespan) {
                    long curTime = time;
                    if (time > timespan) {
                        curTime = timespan;
                    }
                    String start = TimeFormatter.format(Math.min(timespan, curTime), false);
                    String end = TimeFormatter.format(timespan, false);

                    SpannableStringBuilder bd = TimeSpanFormatter.format(getContext(), start, end, " / ");
                    // toString keeps only the text of the builder, so this label gets plain text,
                    // while setProgressEnd sets the builder itself.
                    return bd.toString();
                }
            }).subscribe(new Action1<String>() {
                             @Override
                             public void call(String s) {
                                 mTvTime.setText(s);
                                 mTvTime.setVisibility(View.VISIBLE);
                             }
                         },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorReporter.report(throwable);
                        }
                    });
        }
    }

    /**
     * 开始跳转
     *
     * @param time 跳转位置 单位：ms
     */
    @Override
    public void onVideoSeek(long time) {
        super.onVideoSeek(time);
        // Only the bar moves here; the label keeps its last text until the next position or seek
        // update.
        setProgress(time);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // With no engine yet, the ORIGINAL engine type is chosen and GestureController, looked up
        // by the player tag, is handed the video list to load. The same reload follows a stop.
        if (!getVideoPlayer().hasEngine()) {
            getVideoPlayer().setEngineType(EngineType.ORIGINAL);
            GestureController.getInstance(getVideoPlayer().getTag()).onContentLoadingComplete(getVideoPlayer().getVideoList());
        } else if (isBtnStop) {
            isBtnStop = false;
            GestureController.getInstance(getVideoPlayer().getTag()).onContentLoadingComplete(getVideoPlayer().getVideoList());
        } else {
            VideoState state = getVideoPlayer().getVideoState();
            switch (state) {
                case Preparing:
                case Playing:
                    pause();

                    break;
                case Pause:
                    play();

                    break;
                case Finish:
                    Video video = getVideo();
                    // Example: length 60000 ms and last position 59500 ms give -500, which is at
                    // most 1000, so playback restarts at 0; it resumes at the last position only
                    // when that lies more than 1000 ms past the length.
                    if (video.getLastPosition() - video.getLength() <= 1000) {
                        replay(0);
                    } else {
                        replay(video.getLastPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Notification that the progress level has changed.  Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those
     * that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range
     *                 0..max where max was set by
     *                 {@link android.widget.ProgressBar#setMax(int)}. (The default value for
     *                 max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns bar seconds back into milliseconds, so progress 42 shows 42000 ms. While dragging,
        // only the label follows; the seek waits for the release.
        if (fromUser) {
            //如果是由用户操作改变了 SeekBar 的进度
            setTime(progress * 1000);
        }
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
mIsSeeking = true;
        //SeekBar 开始被拖动
        GestureController.getInstance(getAppId()).onToolBarActionStart();
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before seeking so that position updates can reach the bar again.
        mIsSeeking = false;
        //当拖动进度条结束，开始从pos位置播放视频
        if(getVideoPlayer().getVideoState()!=VideoState.Finish) {
            // Progress 42 seeks to 42000 ms, and play starts only when seekTo returns a
            // non-negative value.
            if (seekTo(seekBar.getProgress() * 1000) >= 0) {
                play();
            }
        }else{
            // A finished track is replayed from the released position instead of being sought.
            replay(seekBar.getProgress() * 1000);
        }
        // Pairs with onToolBarActionStart from onStartTrackingTouch.
        GestureController.getInstance(getAppId()).onToolBarActionEnd();
    }

    /**
     * 控制条开始显示和隐藏时发出的监听事件
     */
    @Override
    public void onToolBarActionStart() {
    }

    /**
     * 控制条显示和隐藏状态改变时要触发的事件
     *
     * @param show true 显示控制条 false 隐藏控制条
     */
    @Override
    public void onToolBarStateChanged(boolean show) {

        // Shows or hides the whole plugin to match the toolbar state.
        if (show) {
            //显示控制条
            show();
        } else {
            //隐藏控制条
            hide();
        }
    }

    /**
     * 控制条显示和隐藏完毕时触发的事件
     */
    @Override
    public void onToolBarActionEnd() {
    }

    /**
     * 试播之前，用于决定是否可以进行试播
     *
     * @param video 当前需要试播的视频，可能为空
     * @param time  试播时长限时，ms
     * @return true：可以试播；false：不进行试播
     */
    public boolean onBeforeTryPlay(Video video, long time) {
        // Always returns false, so this hook never allows a try-play.
        return false;
    }

    /**
     * 试播结束后的回调操作，用于显示试播已结束状态
     *
     * @param isAuthorized true：已授权
     */
    @Override
    public void onTryPlay(Video video, long time, boolean isAuthorized) {
        // Only the unauthorized case refreshes the icon; an authorized result leaves the bar
        // unchanged.
        if (!isAuthorized) {
            setCtrl();

        }
    }
    /**
     * 视频已播放完毕函数
     *
     * @param videoState 播放完毕时，视频的状态
     */
    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        // Fills the bar and label before setCtrl switches the icon to replay.
        setProgressEnd();
        setCtrl();

    }

    /**
     * Runs synchronously on getVideo().getLength(), unlike setTime and setProgress. It shows
     * "length / length" and sets the bar to 1 of 1 so it appears full for any length. A length of
     * zero or less changes nothing, and any exception raised here is reported, not thrown.
     */
    private void setProgressEnd() {
        try {
            long curTime = getVideo().getLength();
            if (curTime <= 0) {
                return;
            }
            String startStr = TimeFormatter.format(curTime, false);
            String endStr = TimeFormatter.format(curTime, false);
            SpannableStringBuilder stringBuilder = TimeSpanFormatter.format(getContext(), startStr, endStr, " / ");
            mTvTime.setText(stringBuilder);
            // The max stays at 1 until the next setProgress sets it from the length again.
            mSbVideo.setMax(1);
            mSbVideo.setProgress(1);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 拿到视频长度，包装成Observable返回
     */
    private Observable<Long> getVideoLength() {
        // Emits one value for each subscription. Because map comes after observeOn, getLength()
        // runs on the main thread, and subscribers always get their value asynchronously, never
        // inside the calling method.
        return Observable.just(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Object, Long>() {
            @Override
            public Long call(Object o) {
                return getLength();
            }
        });
    }
}
