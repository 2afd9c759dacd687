/*
 * Receives MediaPlayer callbacks for an MPEngine and turns them into VideoState changes delivered
 * on this Handler's looper thread. The constructor registers the listener with the engine's
 * player, and callbacks and the playback poll post message codes to it. handleMessage maps each
 * code to a state and substate and forwards them to engine.onStateChanged unless release has run.
 * A message with code 2 starts an RxJava poll that calls checkPlaying every 300 ms off the main
 * thread and passes the result to applyPlayingColor on the main thread. Completion, error and
 * release stop the poll, and release also detaches the engine.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.ErrorReporter;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Listener for MediaPlayer
 */
public class MediaPlayerListener extends Handler implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Codes this class posts to itself. handleMessage also accepts the literal codes 1, 2 and 4,
     * which, like MSG_MPL_PREPARED, are not posted anywhere in this class and must arrive through
     * postEvent or another send on this Handler.
     */
    public static final int MSG_MPL_PREPARED = 0x011;
    public static final int MSG_MPL_PLAYING = 0x021;
    public static final int MSG_MPL_LOADING = 0x022;
    public static final int MSG_MPL_COMPLETION = 0x05;
    public static final int MSG_MPL_ERROR = 0x06;

    /**
     * Set by release and never reset, so a listener cannot be used again once released.
     */
    private boolean released;
    /**
     * Volatile because checkPlaying reads it on the poll thread while release clears it; readers
     * check for null, and checkPlaying copies it to a local first.
     */
    private volatile MPEngine engine;
    /**
     * Holds at most one poll, because startPolling cancels any previous subscription before
     * assigning a new one.
     */
    private Subscription pollSubscription;
    /**
     * One slot per buffering percentage: an update of 37 sets index 36, and checkPlaying reads the
     * slot at the current playback percentage. Slots are only ever set to 1 and never cleared, so
     * a percentage once buffered stays marked.
     */
    private int[] bufferedFlags;

    /**
     * The engine must already have its player, since six callbacks are registered on it here;
     * OnPrepared is not among them. The no-argument Handler constructor binds this listener to the
     * creating thread's looper, which is where handleMessage runs.
     */
    public MediaPlayerListener(MPEngine engine) {
        this.engine = engine;
        engine.getMediaPlayer().setOnBufferingUpdateListener(this);
        engine.getMediaPlayer().setOnCompletionListener(this);
        engine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        engine.getMediaPlayer().setOnSeekCompleteListener(this);
        engine.getMediaPlayer().setOnErrorListener(this);
        engine.getMediaPlayer().setOnInfoListener(this);
        bufferedFlags = new int[100];
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each case stores the substate on the VideoState value and then passes the same state and
        // substate to the engine, so the two stay in step.
        switch (msg.what) {
            case 1:
                ErrorReporter.log(this, "MP_PREPARE");
                VideoState.Preparing.setVideoState(0);
                notifyStateChanged(VideoState.Preparing, 0, null);
                break;
            case 2:
                ErrorReporter.log(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                notifyStateChanged(VideoState.Playing, 16, null);
                if (null != engine) {
                    // The poll starts from position 0, so a first tick still at 0 reads as loading
                    // unless that percentage is already buffered.
                    startPolling(engine.getMediaPlayer(), 0);
                }
                break;
            case 4:
                ErrorReporter.log(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                notifyStateChanged(VideoState.Pause, 33, null);
                break;
            case MSG_MPL_PREPARED:
                ErrorReporter.log(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                notifyStateChanged(VideoState.Preparing, 1, null);
                break;
            case MSG_MPL_PLAYING:
                ErrorReporter.log(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                notifyStateChanged(VideoState.Playing, 20, null);
                break;
            case MSG_MPL_LOADING:
                ErrorReporter.log(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                notifyStateChanged(VideoState.Playing, 17, 0f);
                break;
            case MSG_MPL_COMPLETION:
                ErrorReporter.log(this, "MP_FINISH");
                // isFinishedEarly returns false once engine is null, so the branch below that
                // dereferences engine is never reached after release.
                if (isFinishedEarly()) {
                    PlayError mediaPlayerError = new PlayError();
                    mediaPlayerError.setType(PlayErrorType.EARLY_COMPLETE);
                    mediaPlayerError.setDesc("视频播放提前结束");
                    // The early-finish error carries the current time as text, e.g. "58500".
                    mediaPlayerError.setExtraInfo("" + engine.getMediaPlayer().getPlayerState().getCurrentTime());
                    VideoState.Finish.setVideoState(50);
                    notifyStateChanged(VideoState.Finish, 50, mediaPlayerError);
                } else {
                    VideoState.Finish.setVideoState(48);
                    notifyStateChanged(VideoState.Finish, 48, null);
                }
                // Stopping the poll after Finish keeps later ticks from posting playing or loading
                // for a finished video.
                stopPolling();
                break;
            case MSG_MPL_ERROR:
                ErrorReporter.log(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the PlayError built by onError and is passed on unchanged.
                notifyStateChanged(VideoState.Finish, 50, msg.obj);
                stopPolling();
                break;
            default:
                break;
        }
    }

    private void notifyStateChanged(VideoState state, int subState, Object data) {
        // After release, messages still queued are dropped here instead of reaching the engine.
        if (!released) {
            engine.onStateChanged(state, subState, data);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Any update, even 0 percent, marks playback as started in the player state, which
        // PlayerState.canPause and canSeek require. Exceptions, such as a null engine after
        // release, are reported rather than thrown into MediaPlayer's callback.
        try {
            // Percent 0 has no slot; 1 to 100 map to indices 0 to 99.
            if (percent > 0) {
                bufferedFlags[percent - 1] = 1;
            }
            engine.getMediaPlayer().getPlayerState().setStartPlayed(true);
            ErrorReporter.log(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion is routed through the queue, so it is handled in order after messages posted
        // earlier.
        postEvent(MSG_MPL_COMPLETION);
        ErrorReporter.log(this, "onCompletion = ");
    }

    public void postEvent(int event) {
        sendEmptyMessage(event);
    }

    public void postEventWithData(int event, Object obj) {
        // obtainMessage takes a pooled Message carrying obj, which handleMessage reads back as
        // msg.obj.
        sendMessage(obtainMessage(event, obj));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The reported width and height are passed as both pairs of arguments.
            engine.getFitSizer().setVideoSize(width, height, width, height);
            ErrorReporter.log(this, " onVideoSizeChanged width = " + width + " height = "
                    + height);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // Errors that arrive while the engine is stopped on purpose are ignored, so a
            // deliberate stop does not surface as a Finish error. Otherwise the PlayError is
            // queued before the player is released, so the state change still arrives.
            if (engine.getOnStopMpState().getState() != MPEngine.STOPPED_ON_PURPOSE) {
                PlayError mediaPlayerError = new ErrorInfoBuilder().buildErrorInfo(mp, engine.getUrl(), what, extra);
                postEventWithData(MSG_MPL_ERROR, mediaPlayerError);
                engine.getMediaPlayer().release();
                ErrorReporter.log(this, " onError = " + what + ", " + extra);
            }
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        ErrorReporter.log(this, " onInfo = " + what + ", " + extra);
        // Only VIDEO_RENDERING_START changes state, by posting a playing message; every other code
        // is only logged.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case 803:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case 703:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case 860:
                ErrorReporter.log(this, " onInfo --> 该视频无法解码");
                break;
            case 2:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            case 900:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                postEvent(MSG_MPL_PLAYING);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                ErrorReporter.log(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
        }
        return false;
    }

    public void startPolling(final MPMediaPlayer mediaPlayer, long startPosition) {
        // Restarts rather than stacks: any running poll is cancelled first.
        stopPolling();
        // A one-element array lets the map function carry the previous tick's position into the
        // next tick.
        final long[] lastPosition = new long[1];
        lastPosition[0] = startPosition;
        // Observable.interval runs on RxJava's computation scheduler by default, so checkPlaying
        // runs off the main thread, and observeOn moves its Boolean result to the main thread. An
        // error ends this subscription, and PollErrorAction responds by starting a new one.
        pollSubscription = Observable.interval(300, TimeUnit.MILLISECONDS).map(PlaybackPollFunc.create(this, mediaPlayer, lastPosition)).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayingColorAction.create(this), PollErrorAction.create(this, mediaPlayer, startPosition));
    }

    /**检查视频出于播放或等待状态
     */
    Boolean checkPlaying(MPMediaPlayer mediaPlayer, long[] lastPosition, Long tick) {
        // Runs on the poll thread but only posts messages, which Handler queues safely across
        // threads, so the state change is applied on the looper thread. Returns true only when a
        // playing message was posted.
        boolean playing = false;
        // Read once into a local so a concurrent release cannot null it between the check and the
        // uses.
        final MPEngine mpEngine = engine;
        if (mediaPlayer.isPlaying() && mpEngine != null) {
            long currentPosition = mpEngine.getVideoController().getTime();
            long length = mpEngine.getVideoController().getLength();
            int curPercent = 0;
            if (length > 0) {
                // Multiplying before dividing keeps integer precision: position 73000 of length
                // 200000 gives 7300000 / 200000 = 36.
                curPercent = (int) (currentPosition * 100 / length);
            }
            // A position inside an already buffered percentage counts as playing without comparing
            // positions. The bound matters because a position equal to the length gives 100, one
            // past the last slot.
            if (length > 0 && curPercent < bufferedFlags.length && bufferedFlags[curPercent] > 0) {
                postEvent(MSG_MPL_PLAYING);
                playing = true;
                ErrorReporter.log(this, "视频播放状态监听 --> 正在播放...");
            } else if (currentPosition == lastPosition[0]) {
                postEvent(MSG_MPL_LOADING);
                ErrorReporter.log(this, "视频播放状态监听 --> 正在缓冲...");
            } else {
                postEvent(MSG_MPL_PLAYING);
                playing = true;
                ErrorReporter.log(this, "视频播放状态监听 --> 正在播放...");
            }
            // Updated only while the player reports playing, so after a pause the next comparison
            // is against the position recorded before it.
            lastPosition[0] = currentPosition;
        }
        return playing;
    }

    void applyPlayingColor(Boolean isPlaying) {
        // Runs on the main thread; a false result or a released listener leaves the view color
        // untouched.
        if (isPlaying && engine != null) {
            engine.setVideoViewColor(0);
        }
    }

    void onPollError(MPMediaPlayer mediaPlayer, long startPosition, Throwable throwable) {
        ErrorReporter.report(throwable);
        ErrorReporter.log(this, "循环出错 --> 重新启动循环...");
        // Restarts from the original start position, so lastPosition resets to it rather than to
        // the last polled position.
        startPolling(mediaPlayer, startPosition);
    }

    public void stopPolling() {
        if (null != pollSubscription && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            // Clearing the field lets startPolling and release call stopPolling repeatedly.
            pollSubscription = null;
        }
    }

    public void release() {
        // The poll is stopped before the engine is detached. released is set before engine is
        // nulled, and notifyStateChanged tests released rather than engine, so it does not reach a
        // null engine.
        stopPolling();
        released = true;
        engine = null;
    }

    private boolean isFinishedEarly() {
        boolean isEarly = false;
        if (engine != null && engine.getMediaPlayer() != null) {
            int currentTime = engine.getMediaPlayer().getPlayerState().getCurrentTime();
            int totalTime = engine.getMediaPlayer().getPlayerState().getTotalTime();
            Log.e("mp-finish-time", currentTime + "|" + totalTime);
            // Early means more than 1000 time units remain: a total of 60000 and current 58500
            // leave 1500, which is early, while current 59500 leaves 500, which is a normal
            // finish. Without an engine or player the method returns false.
            if (totalTime - currentTime > 1000) {
                isEarly = true;
            }
        }
        return isEarly;
    }
}
