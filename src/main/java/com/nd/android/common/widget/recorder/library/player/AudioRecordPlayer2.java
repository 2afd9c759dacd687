/*
 * The current player, its progress subscription and its callback live in static fields guarded by
 * the class lock. play() stops any current playback, sets up a new player, calls onPrepared and
 * subscribes to the player's progress stream. When the stream ends or fails, the fields are
 * cleared through finished() and the result is reported to the callback. stop() clears the fields
 * at once, stops the player and cancels the stream.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.util.Pair;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays one voice file at a time; a new play stops the one before.
 */
public final class AudioRecordPlayer2 {

    private static ExtendMediaPlayer sPlayer;
    private static Subscription sSubscription;
    private static RecordPlayerCallback sCallback;

    private AudioRecordPlayer2() {
    }

    public static synchronized void play(Context context, AudioRecordPlayerConfig config) {
        // Stopping first keeps a single player: the old callback gets onStop before the new player
        // starts.
        stop();
        final ExtendMediaPlayer player = new ExtendMediaPlayer();
        final RecordPlayerCallback callback = config.getPlayer();
        player.setCallback(callback);
        try {
            player.setDataSource(config.getPath());
        } catch (Exception e) {
            // A bad path releases the new player and reports onStop. stop() has already cleared
            // the statics, so isPlaying() stays false.
            player.release();
            callback.onStop();
            return;
        }
        sPlayer = player;
        sCallback = callback;
        callback.onPrepared(player);
        sSubscription = PlayerObservables.playWithProgress(player)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Integer, Integer>>() {
                    @Override
                    public void onCompleted() {
                        finished(player);
                        callback.onCompletion(player);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finished(player);
                        callback.onStop();
                    }

                    @Override
                    public void onNext(Pair<Integer, Integer> progress) {
                    }
                });
    }

    /**
     * Clears the state only if this player is still the current one, so a late end from a replaced
     * player leaves the newer playback untouched.
     */
    private static synchronized void finished(ExtendMediaPlayer player) {
        if (sPlayer == player) {
            sPlayer = null;
            sSubscription = null;
            sCallback = null;
        }
    }

    public static synchronized boolean isPlaying() {
        return sPlayer != null;
    }

    public static synchronized void stop() {
        ExtendMediaPlayer player = sPlayer;
        Subscription subscription = sSubscription;
        RecordPlayerCallback callback = sCallback;
        // The statics are cleared before the player is stopped and the callback notified, so
        // isPlaying() called from onStop already reads false.
        sPlayer = null;
        sSubscription = null;
        sCallback = null;
        PlayerObservables.stopQuietly(player);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (player != null && callback != null) {
            callback.onStop();
        }
    }

    public static void stopPlaying() {
        stop();
    }
}
