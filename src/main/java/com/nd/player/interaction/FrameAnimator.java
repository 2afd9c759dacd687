/*
 * Plays a list of local image files in an ImageView as a frame animation. start reads the frame
 * paths and frame rate from the resource; a single frame is decoded and shown at once, otherwise a
 * background thread posts one message per frame index to frameHandler, sleeping frameInterval
 * milliseconds between posts. The handler decodes each frame synchronously through the image
 * loader, with no caching, and on the last index calls stop and then the completion listener. The
 * playing flag is shared by the thread and the handler, so stop halts both the posting and the
 * drawing.
 */
package com.nd.player.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.player.bean.InteractionResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 帧动画播放类
 */
public class FrameAnimator {

    private InteractionResource resource;//课件资源
    private ImageView imageView;//用于渲染的View
    private com.nd.player.listener.OnPlayingCompleteListener completeListener; //播放完成的回调

    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    private DisplayImageOptions displayOptions;
    private FrameThread frameThread; //帧动画线程
    private boolean playing; //是否正在播放，标志位，为了帧动画线程的最终闭合而设置的
    private int frameCount; //帧总数
    private int frameInterval; // 帧播放间隔
    private long decodeTime; //解码一帧消耗的时间

    /**
     * 帧动画播放构造方法
     * @param pInteractionResource 课件资源包
     * @param imageView 渲染View
     * @param onPlayingCompleteListener 播放完成回调
     */
    public FrameAnimator(InteractionResource pInteractionResource, ImageView imageView,
                         com.nd.player.listener.OnPlayingCompleteListener onPlayingCompleteListener){
        this.resource = pInteractionResource;
        this.imageView = imageView;
        this.completeListener = onPlayingCompleteListener;
        //记录屏幕尺寸
        WindowManager wm = (WindowManager) imageView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
    }


    /**
     * 开始播放
     */
    public void start(){
        //没有帧图片时不播放
        if (resource != null && resource.getImgSrc() != null  && resource.getImgSrc().size() > 0){
            frameCount = resource.getImgSrc().size();

            //取课件的帧率，未设置时按1000帧/秒处理
            int playSpeed = resource.getSecongFrames();
            // A rate of 0 is treated as 1000 frames per second, which gives a 1 ms interval below.
            if (playSpeed == 0){
                playSpeed = 1000;
            }

            // Integer division: 25 fps gives 40 ms and 30 fps gives 33 ms, while any rate above
            // 1000 gives 0 ms.
            frameInterval = 1000/ playSpeed;
            decodeTime = 0;
            playing = true;

            // A single frame needs no timing, so it is decoded directly with BitmapFactory and
            // completion is reported at once, without starting a thread.
            if (frameCount == 1){
                //如果只有一帧，直接呈现结果
                imageView.setImageBitmap(BitmapFactory.decodeFile(resource.getImgSrc().get(0)));
                if (completeListener != null){
                    completeListener.onPlayingComplete();
                }
            }else{
                //需要播放动画，所以需要开启线程来控制回调
                frameThread = new FrameThread();
                frameThread.start();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop(){
        playing = false;
        // Interrupting wakes the thread from its sleep; the catch only logs, so the loop actually
        // ends through the playing check.
        if (frameThread != null && !frameThread.isInterrupted()){
            frameThread.interrupt();
        }
        // Drops frame messages that are already queued so that no frame is drawn after stop.
        frameHandler.removeCallbacksAndMessages(null);

    }


    private class FrameThread extends Thread{
        @Override
        public void run() {
            int currentFrame = 0;
            while (playing && currentFrame < frameCount){
                //每一帧的呈现都交给handler来处理
                Message message = Message.obtain();
                // arg1 = 1 marks a frame message and is matched by case 1 in the handler; arg2
                // carries the frame index.
                message.arg1 = 1;
                message.arg2 = currentFrame;
                frameHandler.sendMessage(message);

                currentFrame++;
                try {
                    Log.i("FrameImgUtils","Thead sleep time:"+(frameInterval));
                    // The sleep does not subtract decodeTime, and decoding runs on the handler's
                    // thread, so messages queue up whenever a decode takes longer than the
                    // interval.
                    Thread.sleep(frameInterval);
                } catch (InterruptedException e) {
                    Log.i("FrameImgUtils","Thread is interrupted.");
                }
            }


        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the animator,
     * so frames are decoded and drawn there rather than on FrameThread.
     */
    private Handler frameHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 1:
                    // Frames still queued after stop are ignored.
                    if (!playing){
                        break;
                    }
                    boolean isLastFrame = false;
                    int current = msg.arg2;

                    //同步解码本地帧图片
                    String frameImgPath = resource.getImgSrc().get(current);
                    long startTime = System.currentTimeMillis();
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + frameImgPath, displayOptions);
                    if (bitmap != null){
                        Log.i("FrameImgUtils", "bitmap width after decoding:" + bitmap.getWidth());
                        imageView.setImageBitmap(bitmap);
                    }
                    decodeTime = (System.currentTimeMillis() - startTime);
                    Log.i("FrameImgUtils", "Image decoding time: " + decodeTime);


                    //回调播放完成
                    if (current >= frameCount -1){
                        isLastFrame = true;
                    }
                    if (isLastFrame){
                        // stop runs before the listener so that no queued frame overwrites the
                        // final one.
                        stop();
                        if (completeListener != null){
                            completeListener.onPlayingComplete();
                        }
                    }
                    break;
            }

        }
    };

}
