/*
 * Runs a looping frame animation on one ImageView by swapping its drawable for each frame in turn.
 * Callers bind a view, add frames, then call start; a FrameTicker posted on a Handler picks the
 * next frame and loads its drawable from the skin resources on an io thread. The ticker sets the
 * drawable on the main thread, then reposts itself after that frame's duration. The started and
 * scheduled flags are shared between the public methods and the ticker, and they decide whether a
 * loop keeps running or a new one is launched.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.nd.android.skin.core.SkinContext;
import com.nd.android.skin.core.SkinManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通过切换ImageView的src来做的动画
 */
public final class ImageFrameAnimator {

    /**
     * Replaced on every bind, so stop() must run before the swap; otherwise removeCallbacks would
     * target a handler that holds nothing.
     */
    private Handler handler;
    /**
     * The caller's request to play; the ticker checks it on each tick and ends the loop once it is
     * false.
     */
    private boolean started;
    /**
     * True while a ticker loop is live. The ticker clears it when it finds started false or the
     * view hidden, which lets start() launch a fresh loop.
     */
    private boolean scheduled;
    private ImageView imageView;
    private ArrayList<Frame> frames;
    private int frameIndex;
    private OnFrameChangedListener frameListener;
    private OnAnimationStoppedListener stopListener;
    private FrameTicker frameTicker;

    public boolean isScheduled() {
        return scheduled;
    }

    /**
     * 通过依附的imageview创建动画
     *
     * @param imageView imageview
     */
    public ImageFrameAnimator(ImageView imageView) {
        bindImageView(imageView);
    }

    /**
     * 重新做动画，同时清空已经做过的数据
     *
     * @param imageView 依附的到imageview
     */
    public void bindImageView(ImageView imageView) {
        this.frames = new ArrayList<>();
        this.imageView = imageView;
        if (scheduled) {
            stop();
        }
        this.handler = new Handler();
        this.started = false;
        this.scheduled = false;
        // -1 so the first nextFrame call lands on index 0.
        this.frameIndex = -1;
    }

    /**
     * 增加一帧动画数据
     * @param resId 图片id
     * @param duration 播放时长
     */
    public void addFrame(int resId, int duration) {
        frames.add(new Frame(resId, duration));
    }

    /**
     * Advances cyclically: with three frames the index goes 0, 1, 2, 0. At least one frame must
     * have been added, since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private Frame nextFrame() {
        frameIndex++;
        if (frameIndex >= frames.size()) {
            frameIndex = 0;
        }
        return frames.get(frameIndex);
    }

    /**
     * 开始动画
     */
    public void start() {
        started = true;
        if (!scheduled) {   //动画播放中，则不重复启动，因为Runnable读取的started的值已经改为true
            // The new ticker becomes the current one. Any older ticker whose drawable load is
            // still in flight sees it is no longer frameTicker and does not repost, so only one
            // loop runs.
            frameTicker = new FrameTicker();
            handler.post(frameTicker);
        }
    }

    /**
     * 停止动画播放
     */
    public void stop() {
        started = false;
        scheduled = false;
        handler.removeCallbacks(frameTicker);
        if (stopListener != null) {
            stopListener.onStopped();
        }
    }

    private class FrameTicker implements Runnable {

        @Override
        public void run() {
            // Reaching this point sends the stop callback a second time after stop(), in addition
            // to the one stop() already sent.
            if (!started || imageView == null) {
                scheduled = false;
                if (stopListener != null) {
                    stopListener.onStopped();
                }
                return;
            }
            scheduled = true;
            // A hidden view ends the loop quietly: scheduled drops to false, no stop callback
            // fires, and a later start() builds a new ticker.
            if (imageView.isShown()) {
                final Frame frame = nextFrame();
                Observable.just(imageView.getContext())
                          .map(new Func1<Context, Drawable>() {
                              @Override
                              public Drawable call( Context context ) {
                                  SkinContext skinContext = SkinManager.getInstance().getSkinContext();
                                  return skinContext.getResources().getDrawable(frame.resourceId);
                              }
                          })
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(Schedulers.io())
                          .subscribe(new Action1<Drawable>() {
                              @Override
                              public void call( Drawable drawable ) {
                                  if (null != drawable) {
                                      imageView.setImageDrawable(drawable);
                                  }
                                  if (frameListener != null) {
                                      frameListener.onFrameChanged(frameIndex);
                                  }
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call( Throwable throwable ) {
                                  throwable.printStackTrace();
                              }
                          }, new Action0() {
                              @Override
                              public void call() {
                                  // Reposting happens only on completion, after the drawable has
                                  // been set, so each frame's duration counts from when it is
                                  // shown.
                                  if (frameTicker == FrameTicker.this) {
                                      handler.postDelayed(FrameTicker.this, frame.getDuration());
                                  }
                              }
                          });

            } else {
                scheduled = false;
            }
        }
    }

    //帧执行完毕后的回调
    public interface OnFrameChangedListener {
        void onFrameChanged(int index);
    }

    //动画完毕后的回调
    public interface OnAnimationStoppedListener {
        void onStopped();
    }

    //每帧的信息（图片资源及播放时长）
    private class Frame {
        private int resourceId;
        private int duration;

        Frame(int resourceId, int duration) {
            this.resourceId = resourceId;
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }
    }
}
