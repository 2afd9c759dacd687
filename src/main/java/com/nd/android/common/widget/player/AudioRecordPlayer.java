/*
 * Plays one audio file at a time through a single shared MediaPlayer, preparing the file on an
 * RxJava IO thread and starting playback on the Android main thread. playVoice stores the Activity
 * context, the callback and the proximity strategy that later calls rely on, pauses background
 * music and keeps the window on. Pause, stop, completion and a failed prepare end the clip by
 * clearing mPath, which isPlaying compares against, and release the music and the flag under the
 * conditions at each method. A proximity mode change rewinds the playing clip.
 */
package com.nd.android.common.widget.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.nd.android.common.widget.player.proximity.ProximitySwitch;
import com.nd.android.common.widget.player.proximity.SwitchCallback;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public enum AudioRecordPlayer {
    INSTANCE;

    /**
     * Created once and reused for every clip; each prepare resets it and sets the new data source.
     */
    private MediaPlayer mMediaPlayer;

    private ProximitySwitch mModeStrategy;

    /**
     * Path of the clip in progress, or null when none; read on the IO thread by the prepare task.
     */
    private String mPath;
    private Context mContext;
    private PlayerCallback mPlayerCallback;

    /**
     * Subscription of the current prepare task; while it is still subscribed, prepareAndPlay
     * starts nothing new.
     */
    private Subscription subscriber;

    SwitchCallback mModeChangeCallBack = new SwitchCallback() {

        @Override
        public void onModeChanged() {
            // Only while playing: the clip rewinds to 0 and keeps playing, and the callback gets
            // onRestart; errors are printed and dropped.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                try {
                    mMediaPlayer.seekTo(0);
                    mPlayerCallback.onRestart();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    AudioRecordPlayer() {
        mMediaPlayer = new MediaPlayer();
        // When a clip ends: notify the callback, stop the mode strategy, resume background music
        // and release keep-screen-on, unless the callback has started the next clip.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared before the callback, so a playVoice made inside onCompletion leaves
                // mPath non-null and the check below skips the cleanup.
                mPath = null;
                if (mPlayerCallback != null) {
                    mPlayerCallback.onCompletion();
                }
                if (mPath != null) {
                    return;
                }
                setBackgroundMusicPlay();
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity) mContext).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public void playVoice(Context context, @NonNull String path, @Nullable AudioRecordPlayerConfig config) {
        mContext = context;
        // Only an Activity is accepted, as the keep-screen-on flag is set on its window; anything
        // else throws a RuntimeException.
        if (mContext == null ||!(mContext instanceof Activity)){
            throw new RuntimeException("Context is not null!");
        }
        if (config == null) {
            // Without a config, the defaults apply: a ProximitySpeakerSwitch strategy and a
            // callback that does nothing.
            config = new AudioRecordPlayerConfig.Builder().build();
        }
        mPlayerCallback = config.getAudioRecordPlayerCallback();
        // Background music is paused on every play. A previous strategy is stopped first.
        if (mModeStrategy != null) {
            mModeStrategy.stop();
        }
        MediaButtonHelper.pauseMusic(mContext);

        mModeStrategy = config.getModeStrategy();
        mModeStrategy.stop();

        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Must be set before prepareAndPlay, because the IO-thread task reads mPath.
        mPath = path;
        prepareAndPlay(false);
    }

    /**
     * Playback does not resume from this point: the next playVoice resets the player and starts
     * the clip from the beginning.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayerCallback.onPause();
            setBackgroundMusicPlay();
        }
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Unsubscribing the pending prepare task lets the next prepareAndPlay start a fresh one.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        mPath = null;
    }

    /**
     * Same cleanup as pause, but reports onStop, after resuming music rather than before.
     */
    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            setBackgroundMusicPlay();
            mPlayerCallback.onStop();
        }
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        mPath = null;
    }

    /**
     * Compares against the last path passed to playVoice. pause, stop, the clip's end and a failed
     * prepare clear it.
     */
    public boolean isPlaying(String path) {
        return mPath != null && mPath.equals(path);
    }

    /**
     * Music is resumed only if MediaButtonHelper paused it earlier; mModeStrategy must already
     * have been set by playVoice.
     */
    private void setBackgroundMusicPlay() {
        mModeStrategy.stop();
        if (mContext != null) {
            MediaButtonHelper.resumeMusic(mContext);
        }
    }

    private void prepareAndPlay(final boolean isModeChange) {
        // A call while the previous task is still subscribed does nothing, so playVoice during a
        // slow prepare starts no second task.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            if (mMediaPlayer != null) {
                // 在IO线程准备数据源，在主线程开始播放
                subscriber = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // reset lets the player take a new data source whatever state the last
                            // clip left it in; prepare blocks, which is why this runs on the IO
                            // thread.
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(mPath);
                            mMediaPlayer.prepare();
                            // The null item only signals that preparation succeeded.
                            subscriber.onNext(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            return;
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // With isModeChange true, the strategy already running is kept
                                // instead of started again.
                                if (!isModeChange) {
                                    mModeStrategy.start(mContext, mModeChangeCallBack);
                                }
                                mMediaPlayer.start();
                                mPlayerCallback.onStart();
                                // Unsubscribing lets the next prepareAndPlay call start a new task.
                                subscriber.unsubscribe();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Prepare failed: undo playVoice's setup and report onStop, as
                                // stop does.
                                setBackgroundMusicPlay();
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                                mPath = null;
                                mPlayerCallback.onStop();
                            }
                        });
            }
        }
    }

}
