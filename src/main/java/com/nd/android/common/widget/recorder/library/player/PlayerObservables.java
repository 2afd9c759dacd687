/*
 * Wraps MediaPlayer preparation and playback in RxJava Observables. playWithProgress prepares the
 * player, then starts it and emits (position, duration) pairs every 500 ms. The ticks stop when
 * the completion or error listener fires. The player is released when preparation fails or when
 * the playback subscription is unsubscribed, so a caller must not reuse it afterwards. stopQuietly
 * lets the owner stop playback without handling exceptions.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Pair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

class PlayerObservables {

  @NonNull 
  static Observable<ExtendMediaPlayer> prepareObservable(@NonNull final ExtendMediaPlayer mp) {
    return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() {
      @Override
      public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
        try {
          // The listener is registered before prepare() so the prepared event cannot be missed; it
          // emits the player and completes, which lets flatMap move on to playback.
          mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
              subscriber.onNext((ExtendMediaPlayer) mp);
              subscriber.onCompleted();
            }
          });
          mp.prepare();
        } catch (IOException e) {
          // On an IOException the player is reset and released before the error goes downstream,
          // so after this error the instance is unusable.
          mp.reset();
          mp.release();
          subscriber.onError(e);
        }
      }
    });
  }

  /**
   * 播放, 并随着播放进度不断回调
   */
  @NonNull
  public static Observable<Pair<Integer, Integer>> playWithProgress(@NonNull final ExtendMediaPlayer mp) {
    return prepareObservable(mp)
        .flatMap(new Func1<ExtendMediaPlayer, Observable<Pair<Integer, Integer>>>() {
          @Override
          public Observable<Pair<Integer, Integer>> call(ExtendMediaPlayer prepared) {
            // prepareObservable emits the same player instance it was given, so using the outer mp
            // here is equivalent to using prepared.
            return progressUntilComplete(mp);
          }
        });
  }

  /**
   * 提取播放过程流数据.
   * @return Observable; 子项为当前和总播放进度
   */
  @NonNull
  static Observable<Pair<Integer, Integer>> progressUntilComplete(@NonNull final ExtendMediaPlayer mp) {
    return Observable.create(new Observable.OnSubscribe<Pair<Integer, Integer>>() {
      @Override
      public void call(Subscriber<? super Pair<Integer, Integer>> subscriber) {
        // The teardown is added before start so that unsubscribing this subscriber always releases
        // the player, including when playback is cut short.
        subscriber.add(Subscriptions.create(new Action0() {
          @Override
          public void call() {
            mp.release();
          }
        }));
        mp.start();
        // Progress ticks are subscribed first, then takeUntil subscribes to completionObservable,
        // which installs the completion and error listeners after start; the first emission from
        // those listeners ends the progress stream.
        subscriber.add(positionObservable(mp)
            .takeUntil(completionObservable(mp))
            .subscribe(subscriber));
      }
    });
  }

  /**
   * 以500毫秒为间隔，定时抓取对应时刻的播放进度信息
   * @return Observable.子项为当前和总播放进度
   */
  @NonNull
  static Observable<Pair<Integer, Integer>> positionObservable(@NonNull final ExtendMediaPlayer mp) {
    // Observable.interval runs on RxJava's computation scheduler by default, so the player is
    // queried off the calling thread; the first pair arrives after 500 ms, e.g. a 1.2 s clip
    // yields pairs at about 500 and 1000 ms.
    return Observable.interval(500, TimeUnit.MILLISECONDS).map(
            new Func1<Long, Pair<Integer, Integer>>() {
              @Override
              public Pair<Integer, Integer> call(Long tick) {
                Pair<Integer, Integer> pair=null;
                try{
                	pair=Pair.create(mp.getCurrentPosition(), mp.getDuration());
                }catch(Exception e){
                	// If querying the player throws (for example in a state where position is not
                	// available), a pair of two nulls is emitted instead of failing the stream, so
                	// subscribers must accept null components.
                	pair=Pair.create(null, null);
                }
                return pair;
              }
            }
    );
  }

  /**
   * 当{@link MediaPlayer#setOnCompletionListener(MediaPlayer.OnCompletionListener)}
   * 和{@link MediaPlayer#setOnErrorListener(MediaPlayer.OnErrorListener)}回调时，通知完成
   * @return Observable.子项为完成时播放器实例
   */
  @NonNull
  static Observable<ExtendMediaPlayer> completionObservable(@NonNull final ExtendMediaPlayer player) {
    return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() {
      @Override
      public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
        // Both completion and error end the stream the same way, emitting the player and
        // completing, so subscribers cannot tell a normal end from an error here.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            subscriber.onNext(player);
            subscriber.onCompleted();
          }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mp, int what, int extra) {
            subscriber.onNext(player);
            subscriber.onCompleted();
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            return true;
          }
        });
      }
    });

  }

  /**
   * A null player is ignored, and any exception is swallowed, whether it comes from stopping a
   * player in an invalid state or from the callback's onStop.
   */
  public static void stopQuietly(ExtendMediaPlayer player) {
    try {
      if (player != null) {
        player.stop();
      }
    } catch (Exception e) {
    }
  }
}
